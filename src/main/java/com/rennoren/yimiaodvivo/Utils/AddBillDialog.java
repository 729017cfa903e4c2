/*
 * Builds a title-less dialog with a title text, an amount field and two text buttons, all looked
 * up once in the constructor. Callers set the title and each button's text and listener, then show
 * the dialog. Inside a listener they read the trimmed entry through getAmount. Both buttons route
 * into one onClick, which picks the listener by comparing the clicked view with the left button.
 */
package com.rennoren.yimiaodvivo.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.rennoren.yimiaodvivo.R;

/**
 * 记账金额输入框：按钮先调用自己的监听器（如有），再关闭对话框
 */
public class AddBillDialog extends Dialog implements View.OnClickListener {
    private TextView tv_dialog_title;
    private EditText et_amount;
    private TextView tv_dialog_left;
    private TextView tv_dialog_right;
    private DialogListener leftListener;
    private DialogListener rightListener;

    public interface DialogListener {
        void doClickButton(TextView btn, AddBillDialog dialog);
    }

    public AddBillDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_addbill);
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        et_amount = (EditText) findViewById(R.id.et_amount);
        tv_dialog_left = (TextView) findViewById(R.id.tv_dialog_left);
        tv_dialog_left.setOnClickListener(this);
        tv_dialog_right = (TextView) findViewById(R.id.tv_dialog_right);
        tv_dialog_right.setOnClickListener(this);
    }

    public void setTitle(String title) {
        tv_dialog_title.setText(title);
    }

    public void setLeftBtnListener(String text, DialogListener listener) {
        tv_dialog_left.setText(text);
        leftListener = listener;
    }

    public void setRightBtnListener(String text, DialogListener listener) {
        tv_dialog_right.setText(text);
        rightListener = listener;
    }

    public String getAmount() {
        // Trims surrounding spaces, so an entry of only spaces comes back empty.
        return et_amount.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the left button counts as the right one; only these two views carry
        // this listener.
        DialogListener listener = v == tv_dialog_left ? leftListener : rightListener;
        if (listener != null) {
            listener.doClickButton((TextView) v, this);
        }
        // Runs after the listener returns, so the dialog closes even when the listener rejects the
        // entry; a button without a listener just closes it.
        dismiss();
    }
}
