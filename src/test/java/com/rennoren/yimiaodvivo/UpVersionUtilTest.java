/*
 * Tests UpVersionUtil.UpVersion against a loopback HTTP source under Robolectric. The success case
 * serves a fixed payload from an in-process server, expects a dialog while the download runs, and
 * expects the bytes to be saved under the tqq directory of external storage. It then expects an
 * install intent for that file and the dialog to be dismissed. The failure case points at a closed
 * port and expects the failure toast, a closed dialog and a closed popup. Both tests poll the main
 * looper while the download runs on another thread.
 */
package com.rennoren.yimiaodvivo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.rennoren.yimiaodvivo.Utils.UpVersionUtil;
import com.rennoren.yimiaodvivo.activity.HelpCenterActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpVersionUtilTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly built activity.
     */
    private final Activity activity = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();

    /** Runs the main looper until the download thread reports, for at most ten seconds. */
    private void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The loop returns quietly on timeout, so a hang shows up as a failed assertion after the
        // call. Idling after each sleep runs whatever the download thread posted to the main
        // looper.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadsFileThenStartsInstall() throws Exception {
        // A fixed non-zero pattern makes the byte-for-byte check catch a partial or empty write.
        byte[] apk = new byte[3000];
        Arrays.fill(apk, (byte) 7);
        // Port 0 lets the OS choose a free port, which is read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            UpVersionUtil.UpVersion(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", "app.apk", null);
            // The dialog must already be showing when UpVersion returns, before the download
            // completes.
            assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
            // peek leaves the intent queued, so getNextStartedActivity below can still read it.
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        } finally {
            // Stopping in finally frees the port even when an assertion above throws.
            server.stop(0);
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/tqq/app.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(file), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedDownloadToastsAndClosesDialogAndPopup() throws Exception {
        int port;
        // Binding and then closing an ephemeral port gives a port with no listener, so the
        // connection is refused and the download fails quickly.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        PopupWindow pop = new PopupWindow(new View(activity), 10, 10);
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        UpVersionUtil.UpVersion(activity, "http://127.0.0.1:" + port + "/app.apk", "app.apk", pop);
        // Waits for the popup to close, which marks the end of the failure handling.
        await(() -> !pop.isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(pop.isShowing());
    }
}
