package com.rennoren.yimiaodvivo.activity;

import android.os.Bundle;
import android.view.View;

import com.rennoren.yimiaodvivo.R;
import com.rennoren.yimiaodvivo.Utils.SecondTitle;
import com.rennoren.yimiaodvivo.Utils.SharedPreferencesUtil;
import com.rennoren.yimiaodvivo.bean.CustomerDTO;
import com.rennoren.yimiaodvivo.bean.GloData;

/**
 * Stand-in for the sign-in service, which is not rebuilt here. Its one button signs in one local
 * customer: the same id goes to SharedPreferences "custormer"/"uid" and to GloData, then it closes.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The only id ever signed in; the bill tests query totals under uid 1.
     */
    private static final int LOCAL_UID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        new SecondTitle(this).setTitle("登录", null);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Writes both stores. The preference survives a restart, while GloData lasts only as long
        // as the process.
        SharedPreferencesUtil.putInt(this, "custormer", "uid", LOCAL_UID);
        CustomerDTO customer = new CustomerDTO();
        customer.setId(LOCAL_UID);
        GloData.setCustomerDTO(customer);
        finish();
    }
}
