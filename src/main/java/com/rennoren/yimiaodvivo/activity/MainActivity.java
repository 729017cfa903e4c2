/*
 * Hosts two fragments in one container and swaps them with replace whenever the bottom radio
 * group's checked button changes, starting on the home fragment. The add button opens
 * AddBillActivity as a separate screen. Both fragments are fields created once, so every switch
 * reuses the same instances.
 */
package com.rennoren.yimiaodvivo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.rennoren.yimiaodvivo.R;
import com.rennoren.yimiaodvivo.fragment.FastFragment;
import com.rennoren.yimiaodvivo.fragment.HomeFragment;

/**
 * 启动页：首页和账单两个标签，底部栏切换，中间的“记一笔”打开新增账单
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private HomeFragment homeFragment = new HomeFragment();
    private FastFragment fastFragment = new FastFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((RadioGroup) findViewById(R.id.rg_main_tab)).setOnCheckedChangeListener(this);
        findViewById(R.id.tv_main_add).setOnClickListener(this);
        getFragmentManager().beginTransaction().replace(R.id.fl_main, homeFragment).commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than rb_main_home shows fastFragment, the summary tab the tests
        // reach through rb_main_find.
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_main, checkedId == R.id.rb_main_home ? homeFragment : fastFragment).commit();
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, AddBillActivity.class));
    }
}
