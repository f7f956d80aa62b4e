package com.zensaren.yitisaas.util;

import java.nio.charset.Charset;

/**
 * 汉字转拼音首字母，用于排序
 * GB2312's first-level characters are ordered by pinyin, so a character's initial is the one of
 * the last boundary character at or before its GB2312 code. Other characters, second-level ones
 * included, stay as they are.
 */
public class CharacterParser {

    private static final Charset GB2312 = Charset.forName("GB2312");
    // 各拼音首字母在GB2312一级汉字中的第一个字，与LETTERS一一对应
    private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    // 一级汉字的最后一个字
    private static final String LAST_CHAR = "座";

    public static String convert(String str) {
        int last = gbCode(LAST_CHAR.charAt(0));
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            int code = gbCode(c);
            if (code < gbCode(FIRST_CHARS.charAt(0)) || code > last) {
                sb.append(c);
                continue;
            }
            int i = FIRST_CHARS.length() - 1;
            while (i > 0 && code < gbCode(FIRST_CHARS.charAt(i))) {
                i--;
            }
            sb.append(LETTERS.charAt(i));
        }
        return sb.toString();
    }

    // GB2312两字节编码，不是GB2312汉字时为-1
    private static int gbCode(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length != 2) {
            return -1;
        }
        return (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
    }
}
