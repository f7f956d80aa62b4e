package com.zensaren.yitisaas.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    /**
     * 日期格式转换，例如 "2020-05-01" 由 "yyyy-MM-dd" 转为 "yyyy年MM月dd日" 得到 "2020年05月01日"
     * A value that does not parse with fromPattern is returned unchanged.
     */
    public static String getStringToDate(String value, String fromPattern, String toPattern) {
        try {
            SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.CHINA);
            SimpleDateFormat to = new SimpleDateFormat(toPattern, Locale.CHINA);
            return to.format(from.parse(value));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return value;
    }
}
