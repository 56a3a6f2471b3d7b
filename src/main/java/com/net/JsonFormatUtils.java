/*
 * Two static string helpers for JSON text. formatJson walks the input one character at a time. It
 * breaks lines after opening brackets and commas and before closing brackets, and indents with one
 * tab per nesting level, using a running depth counter that addIndentBlank writes out.
 * decodeUnicode steps through its input with a manual index, turning backslash-u escapes of four
 * hex digits and a few letter escapes into single characters and copying everything else as it is.
 */
package com.net;

public class JsonFormatUtils {
    /**
     * 格式化json数据
     *
     * @param json 待格式化数据
     * @return 格式化后的数据
     */
    public static String formatJson(String json) {
        // Null and empty input both give an empty string rather than an exception.
        if (json == null || "".equals(json)) {
            return "";
        } else {
            StringBuilder result = new StringBuilder();
            int length = json.length();
            // Previous character, kept so that a comma right after a backslash gets no line break.
            char last = 0;
            // Current nesting depth and so the tab count: each opening bracket raises it and each
            // closing bracket lowers it.
            int number = 0;
            char key = 0;
            for (int i = 0; i < length; i++) {
                key = json.charAt(i);
                // 正常符号遍历
                switch (key) {
                    case '{':
                    case '[':
                        result.append(key); // start
                        result.append('\n');
                        number++;
                        addIndentBlank(result, number);
                        break;
                    case ',':
                        result.append(key);
                        if (last != '\\') {
                            result.append('\n');
                            addIndentBlank(result, number);
                        }
                        break;
                    // A closing bracket goes on its own line at the outer depth, so {"a":1}
                    // becomes a brace line, then a tab plus "a":1, then a closing brace line with
                    // no tab.
                    case '}':
                    case ']':
                        result.append('\n');
                        number--;
                        addIndentBlank(result, number);
                        result.append(key);
                        break;
                    default:
                        result.append(key);
                        break;
                }
                last = key;
            }
            return result.toString();
        }
    }

    /**
     * 添加缩进
     *
     * @param result 生产json语句
     * @param number 子集级别（数据层级）
     */
    private static void addIndentBlank(StringBuilder result, int number) {
        // A depth of zero or less appends nothing.
        for (int i = 0; i < number; i++) {
            result.append('\t');
        }
    }

    /**
     * unicode转utf8
     */
    public static String decodeUnicode(String str) {
        // Index i advances inside the loop body as characters are consumed, so one pass eats two
        // characters for a letter escape or six for a unicode escape.
        int len = str.length();
        StringBuffer out = new StringBuffer(len);
        int i = 0;
        while (i < len) {
            char a = str.charAt(i++);
            if (a == '\\') {
                // A backslash as the final character makes this charAt throw
                // StringIndexOutOfBoundsException, and a u escape with fewer than four following
                // characters fails the same way below.
                char z = str.charAt(i++);
                if (z == 'u') {
                    int value = 0;
                    for (int j = 0; j < 4; j++) {
                        char c = str.charAt(i++);
                        switch (c) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + c - '0';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + c - 'A';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + c - 'a';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    out.append((char) value);
                } else {
                    // Only t, r, n and f are mapped, and any other escaped character is kept as
                    // itself, so a backslash before a quote or before another backslash yields
                    // just that character.
                    if (z == 't') {
                        z = '\t';
                    } else if (z == 'r') {
                        z = '\r';
                    } else if (z == 'n') {
                        z = '\n';
                    } else if (z == 'f') {
                        z = '\f';
                    }
                    out.append(z);
                }
            } else {
                out.append(a);
            }
        }
        return out.toString();
    }
}
