/*
 * Holds one public mutable static flag that any class can read or set.
 */
package com.rennoren.yimiaodvivo.constant;

public class URLDefind {
    /** 新增了账单，账单页需要重新加载 */
    public static boolean isaddbill = false;
}
