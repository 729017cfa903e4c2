/*
 * Downloads an APK in the background while a progress dialog is shown, then starts the system
 * installer for the saved file. UpVersion builds a Handler on the caller's thread, shows the
 * dialog, and starts a worker thread. The worker thread sends progress, finish or fail messages
 * back to that Handler. The static fields are the state shared between the thread and the Handler:
 * the percentage, the progress bar, the dialog and the Handler itself. Both the download and the
 * install build the file path from the same folder constant.
 */
package com.rennoren.yimiaodvivo.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.rennoren.yimiaodvivo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpVersionUtil {

    /**
     * Percentage 0 to 100. The download thread writes it and the Handler reads it on each DOWNLOAD
     * message.
     */
    private static int progress;

    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FAIL = 3;

    /**
     * Set by showDownloadDialog and read by the Handler, so the dialog must exist before any
     * DOWNLOAD message is handled.
     */
    private static ProgressBar mProgress;

    private static AlertDialog mDownloadDialog;

    /**
     * Replaced on every UpVersion call, so a running download posts to whichever Handler was
     * created last.
     */
    private static Handler handler;

    /**
     * Folder under the external storage root. downLoadApk writes into it and InstallAPK reads from
     * it, so both must use the same value.
     */
    private static final String APK_PATH = "/tqq";

    /**
     * fileName is only the file's name inside APK_PATH. pop may be null and is dismissed only when
     * the download fails.
     */
    public static void UpVersion(final Context context, final String urlStr, final String fileName, final PopupWindow pop){
        // The no-argument Handler binds to the calling thread's Looper, so UpVersion must be
        // called on a thread with a Looper (normally the main thread) for the dialog updates to
        // reach the UI.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case DOWNLOAD:
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    mDownloadDialog.dismiss();
                    Log.e("appversion", "下载完成");
                    // The installer opens only after the dialog is closed and the file has been
                    // fully written.
                    InstallAPK(context,fileName);
                    break;
                case DOWNLOAD_FAIL://下载失败
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    mDownloadDialog.dismiss();
                    if (pop != null) {
                        pop.dismiss();
                    }
                    break;
                default:
                    break;
                }
            };
        };

        // The dialog is shown before the thread starts, so mProgress is already set when the first
        // progress message arrives.
        showDownloadDialog(context);
        downLoadApk(urlStr,fileName);
    }

    /**
     * 安装APK
     */
    private static void InstallAPK(Context context,String apkname) {
        // This rebuilds the same path that downLoadApk wrote to: external storage root, then
        // APK_PATH, then the file name.
        String fileName = android.os.Environment.getExternalStorageDirectory()
                + APK_PATH + "/" + apkname;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(fileName)),
                "application/vnd.android.package-archive");
        // Needed because context may not be an Activity, and starting an Activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 显示下载框
     */
    private static void showDownloadDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("正在下载");
        // 给下载对话框增加进度条
        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.pro, null);
        mProgress = (ProgressBar) v.findViewById(R.id.pro);
        builder.setView(v);// 进度条

        mDownloadDialog = builder.create();
        mDownloadDialog.setCancelable(false);//不能取消下载
        try{
            // If showing the dialog fails, only a log line is written, and the download still
            // starts afterwards.
            mDownloadDialog.show();//显示
        }catch(Exception e){
            Log.e("app version", "下载出错！！！");
        }
    }

    private static void downLoadApk(final String urlStr,final String fileName){
        // 启动新线程开始下载
        new Thread(new Runnable() {
            public void run() {
                HttpURLConnection urlcon = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(urlStr);// 构建网址
                    urlcon = (HttpURLConnection) url.openConnection();// 创建连接
                    int length = urlcon.getContentLength();// 通过连接获得所要获取的长度
                    Log.e("app version","文件大小为："+length);
                    is = urlcon.getInputStream();// 通过连接获取输入流

                    File card = new File(Environment
                            .getExternalStorageDirectory() + APK_PATH);
                    // The leading slash does not make the path absolute here; new File(card, "/x")
                    // resolves to a child of card.
                    String filename = "/"+fileName;
                    if (!card.exists()) {
                        card.mkdirs();// 创建文件夹
                    }

                    File fullFileName = new File(card, filename);// 创建一个文件
                    // Deleting any earlier copy means the file holds only this download's bytes.
                    if (fullFileName.exists()) {
                        fullFileName.delete();// 先删除已经下载过的
                    }
                    fullFileName.createNewFile();// 创建内容为空的文件
                    /** 创建完成，开始下载 **/
                    fullFileName.setWritable(true);

                    fos = new FileOutputStream(fullFileName);
                    byte[] buf = new byte[1024];
                    int count = 0, numread;
                    while (true) {
                        numread = is.read(buf);
                        count += numread;
                        // The float cast avoids integer division. For example, count 1024 of
                        // length 2048 gives (1024/2048)*100 = 50.
                        progress = (int) ((float) count / length * 100);// 计算下载比
                        handler.sendEmptyMessage(DOWNLOAD);// 向UI线程发送消息，更新进度条
                        // read returns -1 at end of stream. A DOWNLOAD message has already been
                        // sent for this pass, so one last progress update comes just before
                        // FINISH.
                        if (numread <= 0) {// 表示下载完毕
                            handler.sendEmptyMessage(DOWNLOAD_FINISH);// 向UI线程发送消息，下载完毕
                            break;
                        }
                        fos.write(buf, 0, numread);// 向文件输出流写入数据
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("app version", String.valueOf(e.getMessage()));
                    handler.sendEmptyMessage(DOWNLOAD_FAIL);
                } finally {
                    try {// 关闭流，失败时也关闭
                        // Runs on both success and failure. A failure to close is ignored, and the
                        // connection is still disconnected afterwards.
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } catch (IOException ignored) {
                    }
                    if (urlcon != null) urlcon.disconnect();
                }
            }
        }).start();
    }

}
