/*
 * Formats a whole count of seconds as a minutes:seconds string, padding each part to two digits.
 */
package com.altavik.quku.utils;

public class CalculateTime {
    /**
     * Splits time into minutes (time / 60) and leftover seconds (time % 60), and puts a zero in
     * front of any part under 10. For example, 125 gives 2 and 5, so "02:05". A value of 7 is
     * under 60, so it becomes "00:07". Minutes are not capped, so 6000 gives "100:00".
     */
    public static String calculateTime(int time) {
            if (time >= 60) {
                int min = time / 60;
                int second = time % 60;
                // min如果是个位数，在前面补零
                if (min >= 0 && min < 10) {
                    // second如果是个位数，在前面补零
                    if (second >= 0 && second < 10) {
                        return "0" + min + ":" + "0" + second;
                    } else {
                        return "0" + min + ":" + second;
                    }
                } else { // min为两位数
                    // second如果是个位数，在前面补零
                    if (second >= 0 && second < 10) {
                        return min + ":" + "0" + second;
                    } else {
                        return min + ":" + second;
                    }
                }
            } else if (time < 60) {
                if (time >= 0 && time < 10) {
                    return "00" + ":0" + time;
                } else {
                    return "00" + ":" + time;
                }
            }

        return null;
    }


}
