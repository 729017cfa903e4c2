/*
 * Immutable pair set once in the constructor; UserAdapter shows only the text.
 */
package com.rennoren.yimiaodvivo.bean;

/**
 * 选择框的一项：显示的文字和从1开始的位置
 */
public class UserData {
    private String text;
    private int position;

    public UserData(String text, int position) {
        this.text = text;
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }
}
