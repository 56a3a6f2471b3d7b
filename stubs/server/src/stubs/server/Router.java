// Backend stand-in for the app's server (stubs/server): the action table, "controller/action" ->
// handler. The app names an action by the query keys c (controller) and a (action), e.g.
// /?c=Login&a=get_verify or /index.php?m=Home&c=Piano&a=login; both are matched ignoring case.
// To add actions: write a class with static handler methods and a static register(Router) (see
// AccountApi), and call its register from StubServer.routes.
package stubs.server;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class Router {

    /** A handler returns a Reply, or any other object, which is sent as JSON with HTTP 200. */
    @FunctionalInterface
    public interface Handler {
        Object handle(Req req, State st) throws Exception;
    }

    private final Map<String, Handler> table = new TreeMap<>();

    public Router on(String c, String a, Handler h) {
        String k = key(c, a);
        if (table.containsKey(k)) throw new IllegalStateException("action registered twice: " + k);
        table.put(k, h);
        return this;
    }

    public Handler find(String c, String a) {
        if (c == null || a == null) return null;
        return table.get(key(c, a));
    }

    public Iterable<String> actions() {
        return table.keySet();
    }

    private static String key(String c, String a) {
        return c.trim().toLowerCase(Locale.ROOT) + "/" + a.trim().toLowerCase(Locale.ROOT);
    }
}
