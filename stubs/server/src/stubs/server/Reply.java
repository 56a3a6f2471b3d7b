// Backend stand-in for the app's server (stubs/server): one HTTP answer (status, type, bytes).
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    public final int code;
    public final String type;
    public final byte[] bytes;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int code, String type, byte[] bytes) {
        this.code = code;
        this.type = type;
        this.bytes = bytes;
    }

    public static Reply json(int code, Object body) {
        return new Reply(code, "application/json; charset=utf-8",
                Json.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply json(Object body) {
        return json(200, body);
    }

    public static Reply bytes(String type, byte[] bytes) {
        return new Reply(200, type, bytes);
    }

    public static Reply text(int code, String type, String text) {
        return new Reply(code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
