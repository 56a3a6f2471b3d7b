package com.altavik.utils;

import android.content.Context;

import java.util.Random;
import java.util.regex.Pattern;

public class MyUtils {

    /** Mainland mobile numbers: 11 digits starting with 13–19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles.trim()).matches();
    }

    /** Only digits (at least one). */
    public static boolean isNumber(String s) {
        return s != null && s.matches("[0-9]+");
    }

    /** Only Latin letters (at least one). */
    public static boolean isEnglish(String s) {
        return s != null && s.matches("[a-zA-Z]+");
    }

    /** Only letters and digits (at least one); false when anything else is in it. */
    public static boolean isLetterDigit(String s) {
        return s != null && s.matches("^[a-zA-Z0-9]+$");
    }

    /** A random number of exactly digits digits (1–9), the first one not 0. */
    public static int randomInt(int digits) {
        int low = 1;
        for (int i = 1; i < digits; i++) {
            low *= 10;
        }
        return low + new Random().nextInt(9 * low);
    }

    /** The phone number with its 4th–7th digits masked: 13812345678 gives 138****5678. */
    public static String hidePhone4(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
