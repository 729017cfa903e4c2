/*
 * Shows the home screen, where the user picks a phone system from a bottom dialog and types a
 * brand and a model. It then continues to MyInfoActivity. The inflated root view is cached and
 * reused whenever the fragment's view is recreated, and init re-binds the widgets each time. Login
 * state here comes from the integer "uid" stored in shared preferences, not from GloData. The
 * chosen system is held in syspos, which is set only by the item listener inside showDialog. The
 * continue button checks it together with the two text fields.
 */
package com.rennoren.yimiaodvivo.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoren.yimiaodvivo.R;
import com.rennoren.yimiaodvivo.Utils.SharedPreferencesUtil;
import com.rennoren.yimiaodvivo.activity.HelpCenterActivity;
import com.rennoren.yimiaodvivo.activity.LoginActivity;
import com.rennoren.yimiaodvivo.activity.MyInfoActivity;
import com.rennoren.yimiaodvivo.adapter.UserAdapter;
import com.rennoren.yimiaodvivo.bean.UserData;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached root view reused across onCreateView calls.
     */
    private View myView;
    private ListView lv_data;
    private LinearLayout ly_sys;
    private TextView tv_phone_sys;
    private EditText et_brand, et_phone_type;
    private ImageView home_btn,iv_home_top;
    private UserAdapter userAdapter;
    /**
     * Value of the chosen system item: 0 until something is picked, then 1 for Android or 2 for
     * Ios, as built by getSysType.
     */
    private int syspos;
    /**
     * Content view of the most recently built selection dialog.
     */
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == myView) {
            myView = inflater.inflate(R.layout.fragment_home, container, false);
        } else {
            // The reused tree must leave its old parent first, because a View attached to two
            // parents makes addView throw IllegalStateException.
            ViewParent parent = myView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(myView);
            }
        }
        init(myView);
        return myView;
    }

    private void init(View myView) {
        iv_home_top = (ImageView) myView.findViewById(R.id.iv_home_top);
        iv_home_top.setOnClickListener(this);
        tv_phone_sys = (TextView) myView.findViewById(R.id.tv_phone_sys);
        ly_sys = (LinearLayout)myView.findViewById(R.id.ly_sys);
        ly_sys.setOnClickListener(this);
        et_brand = (EditText) myView.findViewById(R.id.et_brand);
        et_phone_type = (EditText)myView.findViewById(R.id.et_phone_type);
        home_btn = (ImageView) myView.findViewById(R.id.home_btn);
        home_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_home_top:
                Intent helpIntent = new Intent(getActivity(), HelpCenterActivity.class);
                startActivity(helpIntent);
                break;
            case R.id.ly_sys:
                // Type 1 is the only type this fragment's showDialog handles, and it writes syspos
                // and tv_phone_sys.
                showDialog(getSysType(),1);
                break;
            case R.id.home_btn:

                // Reads "uid" from the "custormer" preferences, defaulting to 0, so any value
                // below 1, including a missing key, is treated as not logged in.
                int uid = SharedPreferencesUtil.getInt(getActivity(), "custormer", "uid", 0);
                if (uid < 1){//未登录
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Checks run in a fixed order, system, then brand, then model, and only the
                    // first failure is toasted.
                    if (syspos < 1){
                        Toast.makeText(getActivity(),"请选择手机系统",Toast.LENGTH_SHORT).show();
                    } else {
                        // Input is trimmed, so a field holding only spaces counts as empty and
                        // blocks continuing.
                        String brand = et_brand.getText().toString().trim();
                        String ptype = et_phone_type.getText().toString().trim();
                        if (TextUtils.isEmpty(brand)) {
                            Toast.makeText(getActivity(), "请输入手机品牌", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.isEmpty(ptype)) {
                            Toast.makeText(getActivity(), "请输入具体机型", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Each call builds a new Dialog, inflated view and UserAdapter, replacing the previous ones in
     * mView, lv_data and userAdapter. The dialog is as wide as the display and attached to the
     * bottom, and tapping outside it closes it without changing any selection.
     */
    public void showDialog(List<UserData> list, final int type) {
        final Dialog dialog = new Dialog(getActivity(), R.style.mask_dialog);
        dialog.setCanceledOnTouchOutside(true);
        mView = getActivity().getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
        lv_data = (ListView)mView.findViewById(R.id.lv_data);
        userAdapter = new UserAdapter(getActivity());
        lv_data.setAdapter(userAdapter);
        userAdapter.setList(list);
        dialog.setContentView(mView, new RelativeLayout.LayoutParams(getActivity().getWindowManager().getDefaultDisplay().getWidth(), RelativeLayout.LayoutParams.MATCH_PARENT));
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is read before the dialog is dismissed, and the dialog closes
                // for any type, including types the switch does not handle.
                UserData data = userAdapter.getItem(position);
                dialog.dismiss();
                switch (type){
                    case 1:
                        // The item's own position value is stored, not the list index, so picking
                        // Android gives 1 and passes the syspos < 1 check in onClick.
                        syspos = data.getPosition();
                        tv_phone_sys.setText(data.getText());
                        break;
                }
            }
        });
        // Sets the options-panel feature drawable to alpha 0 on the dialog.
        dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popwin_anim_style); // 添加动画
        dialog.show();
    }

    /**  获取手机的系统类型*/
    private List<UserData> getSysType(){
        // Builds a new list on every call, in display order, with values starting at 1.
        List<UserData> list = new ArrayList<UserData>();
        UserData data1 = new UserData("Android",1);
        UserData data2 = new UserData("Ios",2);
        list.add(data1);
        list.add(data2);
        return list;
    }
}
