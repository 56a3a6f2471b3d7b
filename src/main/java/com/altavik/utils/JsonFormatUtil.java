/*
 * Pretty-prints a JSON string in one pass over its characters: a line break follows each opening
 * bracket and each comma and comes before each closing bracket, and every new line is indented
 * with one tab per open level. Null or empty input gives an empty string.
 */
package com.altavik.utils;

public class JsonFormatUtil {
    /**
     * 格式化json字符串
     *
     * @param jsonStr 需要格式化的json串
     * @return 格式化后的json串
     */
    public static String formatJson(String jsonStr) {
        if (null == jsonStr || "".equals(jsonStr))
            return "";
        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int level = 0;
        // Example: {"a":1} gives "{", a line break and one tab, then "a":1, then a line break and
        // "}" with no tab because the level is back to 0.
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    level++;
                    addIndentBlank(sb, level);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    level--;
                    addIndentBlank(sb, level);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    // Quotes are not tracked, so a comma inside a string value also breaks the
                    // line, unless a backslash comes right before it.
                    if (last != '\\') {
                        sb.append('\n');
                        addIndentBlank(sb, level);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }
        return sb.toString();
    }

    /**
     * 添加缩进(tab)
     */
    private static void addIndentBlank(StringBuilder sb, int level) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
    }
}
