/*
 * Static helpers that format the current time, split a dashed date into numbers and round a double
 * to a fixed-scale decimal string.
 */
package com.rennoren.yimiaodvivo.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * 当前时间，按给定格式
     */
    public static String getCurrentTime(String pattern) {
        // Builds a new formatter per call, so no formatter state is shared between callers;
        // Locale.CHINA fixes the output whatever the device locale.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 今天 yyyy年MM月dd日
     */
    public static String getTodayStr() {
        return getCurrentTime("yyyy年MM月dd日");
    }

    /**
     * yyyy-MM-dd 拆成 [年, 月, 日]
     */
    public static List<Integer> getDateForString(String date) {
        List<Integer> list = new ArrayList<>();
        // For example "2024-03-05" gives [2024, 3, 5]; a part that is not a number throws
        // NumberFormatException.
        for (String part : date.split("-")) {
            list.add(Integer.parseInt(part));
        }
        return list;
    }

    /**
     * 四舍五入保留scale位小数
     */
    public static String roundByScale(double v, int scale) {
        // valueOf goes through the double's canonical decimal text, so 2.675 rounds up to 2.68;
        // 379.5 at scale 2 gives "379.50", never in exponent form.
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
