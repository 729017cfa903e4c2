/*
 * Feeds UserData items to a list, one text row per item showing its text.
 */
package com.rennoren.yimiaodvivo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennoren.yimiaodvivo.bean.UserData;

import java.util.List;

/**
 * 选择框列表，每行显示一项的文字
 */
public class UserAdapter extends ArrayAdapter<UserData> {

    public UserAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    /**
     * Replaces every item; an empty list leaves the adapter empty.
     */
    public void setList(List<UserData> list) {
        clear();
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or reuses simple_list_item_1, whose root is a TextView, and fills it with
        // toString; that text is then replaced by getText.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getText());
        return view;
    }
}
