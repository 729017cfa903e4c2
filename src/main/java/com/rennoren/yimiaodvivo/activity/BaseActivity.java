/*
 * Adds short and long toast helpers that any activity extending it can call with a message string.
 */
package com.rennoren.yimiaodvivo.activity;

import android.app.Activity;
import android.widget.Toast;

public class BaseActivity extends Activity {

    public void ToastShow(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void ToastShowLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
