// Backend stand-in for the app's server (stubs/server): the reply envelope the app parses.
// One shape serves all of the app's wrappers: com.altavik.utils.Response<T> {status, error_code,
// error_msg, data}, com.entity.Response4List<T> (same, data a list), com.entity.BaseEntity<D>
// (same plus message|msg) and the afinal JsonCallBack (boolean status, message).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public final class Json {

    /** error_code values used by the stand-in. 300000 is the one the app's ParamsInterceptor reads. */
    public static final int OK = 0;
    public static final int BAD_PARAM = 1001;
    public static final int PHONE_TAKEN = 1002;
    public static final int BAD_CODE = 1003;
    public static final int BAD_LOGIN = 1004;
    public static final int NO_USER = 1005;
    public static final int UNKNOWN_ACTION = 404;
    public static final int NOT_LOGGED_IN = 300000;

    /** Nulls are left out (the afinal JsonCallBack turns every "null" into ""); no HTML escaping. */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** The envelope: an ordered map so that extra top-level keys (e.g. login's token) can be added. */
    public static final class Env extends Row {
        private static final long serialVersionUID = 1L;

        @Override
        public Env with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    public static Env ok(Object data) {
        return ok(data, "成功");
    }

    public static Env ok(Object data, String message) {
        Env e = new Env();
        e.put("status", true);
        e.put("error_code", OK);
        e.put("error_msg", "");
        e.put("message", message);
        if (data != null) e.put("data", data);
        return e;
    }

    public static Env ok() {
        return ok(null);
    }

    /** A list reply (Response4List); data is never null. */
    public static Env list(List<?> rows) {
        return ok(rows);
    }

    public static Env fail(int code, String msg) {
        Env e = new Env();
        e.put("status", false);
        e.put("error_code", code);
        e.put("error_msg", msg);
        e.put("message", msg);
        return e;
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    /** The rows of one page of a list (page from 1; number capped at 100): the app's page/number params. */
    public static <T> List<T> page(List<T> rows, int page, int number) {
        int n = Math.max(1, Math.min(number, 100));
        int p = Math.max(1, page);
        int from = (p - 1) * n;
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + n)));
    }
}
