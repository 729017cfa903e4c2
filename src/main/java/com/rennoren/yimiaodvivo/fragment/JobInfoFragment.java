/*
 * Provides one page of the MyInfoActivity flow, where the user picks a repair preference and a
 * fault type from bottom dialogs. The root view is inflated once and reused when the fragment's
 * view is recreated. The host activity is cast to MyInfoActivity so the next button can ask it to
 * switch to tab 2, and it does so only after both choices are made. Each choice is stored as the
 * picked item's position value, which starts at 1, so 0 means nothing has been chosen yet. Several
 * private list builders produce the option lists, each a new list numbered from 1 in display
 * order.
 */
package com.rennoren.yimiaodvivo.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoren.yimiaodvivo.R;
import com.rennoren.yimiaodvivo.activity.MyInfoActivity;
import com.rennoren.yimiaodvivo.adapter.UserAdapter;
import com.rennoren.yimiaodvivo.bean.UserData;

import java.util.ArrayList;
import java.util.List;

public class JobInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * myView is the cached page root; mView is the content of the latest selection dialog.
     */
    private View myView,mView;
    private LinearLayout ly_help_income,ly_help_job;
    private TextView tv_income,tv_job;
    private Button btn_next;
    private ListView lv_data;
    private UserAdapter userAdapter;
    private MyInfoActivity infoActivity;
    /**
     * Both choices start at 0 and are set only by showDialog's item listener, to values of 1 or
     * more.
     */
    private int repairPreference = 0;   //维修倾向
    private int faultType = 0;          //故障信息
    private int ageNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == myView) {
            myView = inflater.inflate(R.layout.fragment_job, container, false);
        } else {
            // The cached tree must be removed from its previous parent first, or the new
            // container's addView throws IllegalStateException.
            ViewParent parent = myView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                viewGroup.removeView(myView);
            }
        }
        // The host must be a MyInfoActivity; under any other activity this cast throws
        // ClassCastException before the view is returned.
        infoActivity = (MyInfoActivity)getActivity();
        initView(myView);
        return myView;
    }

    private void initView(View myView) {
        // Despite the ids, tv_job shows the chosen repair preference and tv_income the chosen
        // fault type, as set in showDialog.
        tv_job = (TextView)myView.findViewById(R.id.tv_job);
        tv_job.setOnClickListener(this);
        tv_income = (TextView)myView.findViewById(R.id.tv_income);
        tv_income.setOnClickListener(this);
        ly_help_job = (LinearLayout)myView.findViewById(R.id.ly_help_job);
        ly_help_job.setOnClickListener(this);
        ly_help_income = (LinearLayout)myView.findViewById(R.id.ly_help_income);
        ly_help_income.setOnClickListener(this);
        btn_next = (Button)myView.findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The help row and its label open the same dialog, so each pair of cases behaves the
            // same way.
            case R.id.ly_help_job:
                showDialog(getIncli(), 2);
                break;
            case R.id.tv_job:
                showDialog(getIncli(),2);
                break;
            case R.id.ly_help_income:
                showDialog(getFault(), 3);
                break;
            case R.id.tv_income:
                showDialog(getFault(),3);
                break;
            case R.id.btn_next:
                // Repair preference is checked before fault type; only the first missing one is
                // toasted, and the page stays put.
                if (repairPreference < 1){
                    Toast.makeText(getActivity(),"请选择维修倾向",Toast.LENGTH_SHORT).show();
                } else if (faultType < 1){
                    Toast.makeText(getActivity(),"请选择故障信息",Toast.LENGTH_SHORT).show();
                }else {
                    // Moves the host activity to tab 2 only once both values are at least 1.
                    infoActivity.changeTab(2);
                }
                break;
        }
    }

    /**
     * Shows a bottom dialog listing the given items. Type 2 sets repairPreference and tv_job;
     * type 3 sets faultType and tv_income; any other type only closes the dialog.
     */
    public void showDialog(List<UserData> list, final int type) {
        // Builds a fresh dialog, view and adapter on every call, overwriting mView, lv_data and
        // userAdapter from any earlier call.
        final Dialog dialog = new Dialog(getActivity(), R.style.mask_dialog);
        dialog.setCanceledOnTouchOutside(true);
        mView = getActivity().getLayoutInflater().inflate(R.layout.layout_popupwindow, null);
        lv_data = (ListView)mView.findViewById(R.id.lv_data);
        userAdapter = new UserAdapter(getActivity());
        lv_data.setAdapter(userAdapter);
        userAdapter.setList(list);
        // The content is as wide as the default display and fills the height, and the window is
        // attached to the bottom below.
        dialog.setContentView(mView, new RelativeLayout.LayoutParams(getActivity().getWindowManager().getDefaultDisplay().getWidth(), RelativeLayout.LayoutParams.MATCH_PARENT));
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored value is the item's position field, not the ListView index: picking
                // the first repair option stores 1, not 0.
                UserData data = userAdapter.getItem(position);
                dialog.dismiss();
                switch (type){
                    case 2:
                        repairPreference = data.getPosition();
                        tv_job.setText(data.getText());
                        break;
                    case 3:
                        faultType = data.getPosition();
                        tv_income.setText(data.getText());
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


    /**  获取用户的职业信息*/
    private List<UserData> getUserJob(){
        // Builds five occupation options numbered 1 to 5 in display order, as a new list on each
        // call.
        List<UserData> list = new ArrayList<UserData>();
        UserData data1 = new UserData("上班族",1);
        UserData data2 = new UserData("个体户",2);
        UserData data3 = new UserData("企业主",3);
        UserData data4 = new UserData("学生",4);
        UserData data5 = new UserData("自由职业",5);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        list.add(data5);
        return list;
    }
    /**  获取用户的收入*/
    private List<UserData> getUserSr(){
        // Builds four monthly income bands numbered 1 to 4, from lowest to highest.
        List<UserData> list = new ArrayList<UserData>();
        UserData data1 = new UserData("2000元/月以下",1);
        UserData data2 = new UserData("2000-5000元/月",2);
        UserData data3 = new UserData("5000-10000元/月",3);
        UserData data4 = new UserData("10000元/月以上",4);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        return list;
    }
    /**  获取用户的故障信息*/
    private List<UserData> getFault(){
        // Builds the seven fault categories numbered 1 to 7; the chosen number becomes faultType.
        List<UserData> list = new ArrayList<UserData>();
        UserData data1 = new UserData("屏幕问题",1);
        UserData data2 = new UserData("电池/充电问题",2);
        UserData data3 = new UserData("内存升级/更换硬盘",3);
        UserData data4 = new UserData("进水/无法开机",4);
        UserData data5 = new UserData("主板维修",5);
        UserData data6 = new UserData("外壳/按键问题",6);
        UserData data7 = new UserData("摄像头/声音问题",7);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        list.add(data5);
        list.add(data6);
        list.add(data7);
        return list;
    }

    /**  维修倾向*/
    private List<UserData> getIncli(){
        // Builds the two repair-preference options, repairing old parts (1) and replacing with new
        // parts (2); the chosen number becomes repairPreference.
        List<UserData> list = new ArrayList<UserData>();
        UserData data1 = new UserData("维修老配件",1);
        UserData data2 = new UserData("更换新配件",2);
        list.add(data1);
        list.add(data2);
        return list;
    }

    /**  获取用户是否有信用卡*/
    private List<UserData> getUserXyk(){
        // Builds a yes (1) and no (2) pair.
        List<UserData> list = new ArrayList<UserData>();
        UserData data1 = new UserData("有",1);
        UserData data2 = new UserData("无",2);
        list.add(data1);
        list.add(data2);
        return list;
    }

    /**  获取用户的年龄*/
    private List<UserData> getUserAge(){
        // Builds four age bands numbered 1 to 4, from youngest to oldest.
        List<UserData> list = new ArrayList<UserData>();
        UserData data1 = new UserData("23岁以下",1);
        UserData data2 = new UserData("23-40岁",2);
        UserData data3 = new UserData("41-55岁",3);
        UserData data4 = new UserData("55岁以上",4);
        list.add(data1);
        list.add(data2);
        list.add(data3);
        list.add(data4);
        return list;
    }

}
