/*
 * Wires a screen's shared title bar to its host Activity. The constructor finds the back area,
 * left icon, title and right-hand text views, then makes both back controls close the Activity.
 * Callers then use setTitle to fill in the texts.
 */
package com.rennoren.yimiaodvivo.Utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennoren.yimiaodvivo.R;

/**
 * 次级标题类
 */
public class SecondTitle {
    public ImageView iv_left;
    public TextView tv_title;
    public TextView tv_right;
    public RelativeLayout rl_back;
    private Activity context;

    /**
     * The Activity must already have its content view set to a layout with these view ids;
     * otherwise initView leaves the fields null and addListener fails.
     */
    public SecondTitle(Activity context) {
        this.context = context;
        // initView has to run before addListener, because the listeners attach to the views it
        // finds.
        initView(context);
        addListener();
    }

    /**
     * 监听器
     */
    private void addListener() {
        // Both the back area and the left icon just finish the host Activity, so either one acts
        // as the back button.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.finish();
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.finish();
            }
        });
    }

    /**
     * 加载控件设置标题
     * @param title 标题
     * @param right 右侧文字，为空时隐藏
     */
    public void setTitle(String title,String right) {
        // A null title leaves whatever text the layout already shows.
        if (title != null) {
            tv_title.setText(title);
        }
        // A non-null right text is set but does not make the view visible again if an earlier call
        // hid it.
        if (right != null) {
            tv_right.setText(right);
        }else {
            tv_right.setVisibility(View.GONE);
        }
    }

    private void initView(Activity context) {
        iv_left = (ImageView) context.findViewById(R.id.iv_left);
        tv_title = (TextView) context.findViewById(R.id.tv_title);
        tv_right = (TextView) context.findViewById(R.id.tv_right);
        rl_back = (RelativeLayout) context.findViewById(R.id.rl_title_left);
    }
}
