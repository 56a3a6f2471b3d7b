// Stand-in for XFrame (com.youth.xframe, number checks): written from the app's calls; not the vendor's code.
package com.youth.xframe.utils;

public class XRegexUtils {
    /** Mainland mobile number: 11 digits starting 13-19. */
    public static boolean checkMobile(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** Landline: optional area code (0 + 2-3 digits, optional dash) and a 7-8 digit number. */
    public static boolean checkPhone(String s) {
        return s != null && s.matches("(0\\d{2,3}-?)?[1-9]\\d{6,7}");
    }
}
