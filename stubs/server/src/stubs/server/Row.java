// Backend stand-in for the app's server (stubs/server): one stored row (a user, a song, a post...),
// a plain ordered map that is sent to the app as a JSON object as it is.
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class Row extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    public Row() {
    }

    public Row(Map<String, ?> from) {
        super(from);
    }

    /** Builds a row from key, value, key, value... */
    public static Row of(Object... kv) {
        Row r = new Row();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            r.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return r;
    }

    public Row with(String key, Object value) {
        put(key, value);
        return this;
    }

    /** The value as text ("" when absent); whole numbers print without ".0". */
    public String str(String key) {
        Object v = get(key);
        if (v == null) return "";
        if (v instanceof Double d && d == Math.rint(d) && !d.isInfinite()) return Long.toString(d.longValue());
        return String.valueOf(v);
    }

    public int integer(String key, int def) {
        try {
            return (int) Double.parseDouble(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean bool(String key) {
        Object v = get(key);
        if (v instanceof Boolean b) return b;
        String s = str(key);
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    /** A copy holding only the given keys (absent keys become ""). */
    public Row pick(String... keys) {
        Row r = new Row();
        for (String k : keys) {
            Object v = get(k);
            r.put(k, v == null ? "" : v);
        }
        return r;
    }
}
