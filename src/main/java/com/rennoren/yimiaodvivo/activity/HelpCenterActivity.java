/*
 * Shows the shared title layout headed 帮助中心, passing null as the title row's second argument, and
 * sets up nothing else.
 */
package com.rennoren.yimiaodvivo.activity;

import android.os.Bundle;

import com.rennoren.yimiaodvivo.R;
import com.rennoren.yimiaodvivo.Utils.SecondTitle;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_title);
        new SecondTitle(this).setTitle("帮助中心", null);
    }
}
