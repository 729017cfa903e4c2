/*
 * Applies a status bar color to an activity's window through a small chain: with wraps the
 * activity, setColor stores the color, and only init writes it, using 0 if setColor was skipped.
 */
package com.rennoren.yimiaodvivo.Utils;

import android.app.Activity;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {
    private Activity activity;
    private int color;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils with(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setColor(int color) {
        this.color = color;
        return this;
    }

    public void init() {
        activity.getWindow().setStatusBarColor(color);
    }
}
