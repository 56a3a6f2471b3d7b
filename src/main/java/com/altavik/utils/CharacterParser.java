package com.altavik.utils;

import android.os.Build;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Chinese characters to pinyin (for A–Z contact and singer lists), and the hex helpers of the
 * keyboard protocol.
 */
public class CharacterParser {

    private static CharacterParser instance;

    /** Transliterator "Han-Latin/Names; Latin-ASCII; Lower" (Android 10+), made on first use. */
    private Object hanLatin;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * The pinyin of the Chinese characters in text, without tones or spaces, lower case; other
     * characters are kept as they are: "张三" gives "zhangsan", "王五1" gives "wangwu1". Before
     * Android 10, which has no pinyin data, each GB2312 level-1 character gives only its initial
     * letter ("张三" gives "zs"), which is what the A–Z grouping reads.
     */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        StringBuilder han = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                han.appendCodePoint(cp);
            } else {
                flushHan(han, out);
                out.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        flushHan(han, out);
        return out.toString();
    }

    private void flushHan(StringBuilder han, StringBuilder out) {
        if (han.length() == 0) {
            return;
        }
        String run = han.toString();
        han.setLength(0);
        if (Build.VERSION.SDK_INT >= 29) {
            if (hanLatin == null) {
                hanLatin = android.icu.text.Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
            }
            String latin = ((android.icu.text.Transliterator) hanLatin).transliterate(run);
            out.append(latin.replaceAll("\\s+", ""));
        } else {
            for (int i = 0; i < run.length(); i++) {
                out.append(initialOf(run.charAt(i)));
            }
        }
    }

    /** First GB2312 code of each initial's block (level-1 characters are sorted by pinyin). */
    private static final int[] GB_BLOCKS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final char[] GB_INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static String initialOf(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length == 2) {
            int code = (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
            for (int i = 0; i < GB_INITIALS.length; i++) {
                if (code >= GB_BLOCKS[i] && code < GB_BLOCKS[i + 1]) {
                    return String.valueOf(GB_INITIALS[i]);
                }
            }
        }
        return String.valueOf(c);
    }

    /**
     * A string of '0'/'1' as hex, four bits a digit, lower case: "00010011" gives "13". Null when
     * the length is not a whole number of bytes.
     */
    public static String binaryString2hexString(String bString) {
        if (bString == null || bString.isEmpty() || bString.length() % 8 != 0) {
            return null;
        }
        StringBuilder tmp = new StringBuilder();
        for (int i = 0; i < bString.length(); i += 4) {
            int value = 0;
            for (int j = 0; j < 4; j++) {
                value = value << 1 | (bString.charAt(i + j) == '1' ? 1 : 0);
            }
            tmp.append(Integer.toHexString(value));
        }
        return tmp.toString();
    }

    /** Hex text (either case, two digits a byte) as bytes: "FFFE49" gives {-1, -2, 73}. */
    public static byte[] hexStringToByte(String hex) {
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            result[i] = (byte) (hi << 4 | lo);
        }
        return result;
    }

    /** The bytes as upper-case hex, two digits each, no separators: {0x92, 0x3c} gives "923C". */
    public static String printHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte value : b) {
            sb.append(String.format(Locale.US, "%02X", value & 0xff));
        }
        return sb.toString();
    }
}
