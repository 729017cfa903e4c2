/*
 * Two-step screen. On create it places a JobInfoFragment in the fl_info container and selects step
 * 1. The public changeTab moves between step 1, with the fragment shown, and step 2, with the
 * fragment hidden and the completion text shown. It does this by toggling the selection of the two
 * step labels and the visibility of the two content views.
 */
package com.rennoren.yimiaodvivo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rennoren.yimiaodvivo.R;
import com.rennoren.yimiaodvivo.Utils.SecondTitle;
import com.rennoren.yimiaodvivo.fragment.JobInfoFragment;

/**
 * 维修信息：步骤1为JobInfoFragment，步骤2（最后一步）提示信息已填写完成
 */
public class MyInfoActivity extends BaseActivity {
    private TextView tv_step_job;
    private TextView tv_step_done;
    private TextView tv_info_done;
    private View fl_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        new SecondTitle(this).setTitle("维修信息", null);
        tv_step_job = (TextView) findViewById(R.id.tv_step_job);
        tv_step_done = (TextView) findViewById(R.id.tv_step_done);
        tv_info_done = (TextView) findViewById(R.id.tv_info_done);
        fl_info = findViewById(R.id.fl_info);
        // The fragment goes in before changeTab(1), which makes its container visible.
        getFragmentManager().beginTransaction().replace(R.id.fl_info, new JobInfoFragment()).commit();
        changeTab(1);
    }

    /**
     * 切换步骤，1 = 维修信息，2 = 完成
     */
    public void changeTab(int tab) {
        // Each view depends only on tab, so a value other than 1 or 2 deselects both labels and
        // hides both the fragment and the completion text.
        tv_step_job.setSelected(tab == 1);
        tv_step_done.setSelected(tab == 2);
        fl_info.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        tv_info_done.setVisibility(tab == 2 ? View.VISIBLE : View.GONE);
    }
}
