package com.altavik.utils;

public class StringUtils {

    /** True for null, "" and text that is only blanks. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** The digits of s in their order, e.g. "评论(12)" gives "12"; "" when there are none. */
    public static String getDigitInStr(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
