/*
 * Null-tolerant string checks: isBlank trims first, so "  " counts as blank but not as empty.
 */
package com.zensaren.yitisaas.util;

public class StringUtils {

    //null 或 "" 返回true
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    //null、"" 或只有空白字符 返回true
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    //null 转为 ""
    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }
}
