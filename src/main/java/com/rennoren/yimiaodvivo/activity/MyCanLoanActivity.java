/*
 * Shows the shared title layout headed 我的额度, passing null as the title row's second argument, and
 * sets up nothing else.
 */
package com.rennoren.yimiaodvivo.activity;

import android.os.Bundle;

import com.rennoren.yimiaodvivo.R;
import com.rennoren.yimiaodvivo.Utils.SecondTitle;

/**
 * 我的额度
 */
public class MyCanLoanActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_title);
        new SecondTitle(this).setTitle("我的额度", null);
    }
}
