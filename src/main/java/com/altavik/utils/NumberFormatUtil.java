package com.altavik.utils;


public class NumberFormatUtil {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /**
     * The number in Chinese numerals, as in "第十二课": 1 一, 10 十, 12 十二, 20 二十, 105 一百零五,
     * 1000 一千. Numbers of five digits or more, and negatives, are given in Arabic digits.
     */
    public static String formatInteger(int n) {
        if (n < 0 || n > 9999) {
            return String.valueOf(n);
        }
        if (n == 0) {
            return DIGITS[0];
        }
        String s = String.valueOf(n);
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (d == 0) {
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append(DIGITS[0]);
                pendingZero = false;
            }
            // 10–19 read 十, 十一 … rather than 一十, 一十一
            if (!(d == 1 && unit == 1 && sb.length() == 0)) {
                sb.append(DIGITS[d]);
            }
            sb.append(UNITS[unit]);
        }
        return sb.toString();
    }

    /** The value with two decimals, rounded half up: 1.005 gives "1.01", 3 gives "3.00". */
    public static String DoubleSave2(double value) {
        return new java.math.BigDecimal(Double.toString(value))
                .setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
