/*
 * Feeds BillType items to a list or grid, one text cell per item showing the type's name.
 */
package com.rennoren.yimiaodvivo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rennoren.yimiaodvivo.bean.BillType;

import java.util.List;

/**
 * 账单类型表格，每格显示类型名称
 */
public class BillTypeAdapter extends ArrayAdapter<BillType> {

    public BillTypeAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    /**
     * Replaces every item; an empty list leaves the adapter empty.
     */
    public void setList(List<BillType> list) {
        clear();
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or reuses simple_list_item_1, whose root is a TextView, and fills it with
        // toString; that text is then replaced by the name.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getName());
        return view;
    }
}
