package com.zensaren.yitisaas.util;

import java.text.Collator;
import java.util.Locale;

/**
 * 汉字转拼音首字母，用于排序
 * Each Chinese character becomes the capital initial of its pinyin, found by collating it against
 * the first character of each initial in the Chinese (pinyin) order. Other characters stay as
 * they are.
 */
public class CharacterParser {

    // 各拼音首字母下排序最前的汉字，与LETTERS一一对应
    private static final String FIRST_CHARS = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public static String convert(String str) {
        Collator collator = Collator.getInstance(Locale.CHINA);
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c < 0x4E00 || c > 0x9FA5) {
                sb.append(c);
                continue;
            }
            String s = String.valueOf(c);
            int i = FIRST_CHARS.length() - 1;
            while (i > 0 && collator.compare(s, String.valueOf(FIRST_CHARS.charAt(i))) < 0) {
                i--;
            }
            sb.append(LETTERS.charAt(i));
        }
        return sb.toString();
    }
}
