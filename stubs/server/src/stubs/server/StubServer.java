// Backend stand-in for the app's server (stubs/server). The app's backend hosts (app.example,
// media.example, img.example, ..., 203.0.113.10:8054) are all served here: the JVM's proxy
// settings (http.proxyHost/http.proxyPort) send every plain-HTTP request to this server, whose
// request lines are then in absolute form (GET http://app.example/?c=App&a=check_sdk HTTP/1.1).
// Actions are looked up by c/a in the Router table; files and media by path (see Media).
//
// Tests: StubServer.start() (idempotent; returns the port and sets the proxy properties), then
// StubServer.state() to read what was stored. Alone: java -cp gson.jar:<classes> stubs.server.StubServer [port]
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {

    private static HttpServer server;
    private static int port;
    private static final AtomicInteger open = new AtomicInteger();
    private static volatile long lastAnswered;
    private static State state;
    private static final Router ROUTER = routes(new Router());
    private static final boolean QUIET = Boolean.getBoolean("stubs.server.quiet");

    private StubServer() {
    }

    /** The action table. Each area adds its class here: XxxApi.register(r). */
    static Router routes(Router r) {
        AppApi.register(r);
        AccountApi.register(r);
        SearchApi.register(r);
        MineApi.register(r);
        HomeApi.register(r);
        ClassesApi.register(r);
        QukuApi.register(r);
        QupuApi.register(r);
        ForumApi.register(r);
        HomeworkDetailApi.register(r);
        MessageApi.register(r);
        LiveApi.register(r);
        AssignHomeworkApi.register(r);
        LessonApi.register(r);
        return r;
    }

    /** Runs after the data files are loaded (and on every State.reset()): derived files and rows. */
    static void seed(State st) {
        AppApi.seed(st);
        QukuApi.seed(st);
    }

    /**
     * Starts the stand-in on a free port of 127.0.0.1 (once; later calls return the same port) and
     * points the JVM's HTTP proxy at it: http.proxyHost=127.0.0.1, http.proxyPort=<port>.
     * http.nonProxyHosts is left as it is, so localhost stays direct (the app's own local servers).
     */
    public static synchronized int start() {
        if (server == null) bind(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        return port;
    }

    /** The in-memory state (loaded from the data folder on first use). */
    public static synchronized State state() {
        if (state == null) state = new State(dataDir());
        return state;
    }

    /** Stops the server (the state stays; start() binds a new port). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static synchronized int port() {
        return server == null ? -1 : port;
    }

    /** Runs the stand-in alone on the given port (default 8054) until the process is killed. */
    public static void main(String[] args) throws Exception {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : 8054;
        synchronized (StubServer.class) {
            bind(p);
        }
        System.out.println("stand-in server on http://127.0.0.1:" + port + "/ (use it as HTTP proxy), data "
                + state().dataDir.toAbsolutePath().normalize());
        new CountDownLatch(1).await();
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("stubs.server.data", "stubs/server/data"));
    }

    private static void bind(int wanted) {
        State st = state();
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 64);
            AtomicInteger n = new AtomicInteger();
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(pool);
            s.createContext("/", ex -> handle(ex, st));
            // HttpServer's dispatcher thread takes the daemon flag of the thread that starts it:
            // start it from a daemon thread so that a test JVM can exit while the server runs.
            Thread starter = new Thread(s::start, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
            port = s.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server: cannot bind 127.0.0.1:" + wanted, e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex, State st) {
        open.incrementAndGet();
        Reply reply;
        Req req = null;
        try {
            req = Req.read(ex);
            synchronized (st) {
                reply = dispatch(req, st);
                st.log(req, reply.code);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            reply = Reply.json(500, Json.fail(500, "stand-in error: " + t));
        }
        if (!QUIET) {
            System.err.println("[stand-in] " + reply.code + " " + (req == null ? ex.getRequestURI()
                    : req.method + " " + req.host + req.path + (req.a != null ? " c=" + req.c + " a=" + req.a : "")));
        }
        try {
            send(ex, reply, req != null && req.method.equals("HEAD"));
        } catch (IOException e) {
            // the client went away
        } finally {
            ex.close();
            lastAnswered = System.currentTimeMillis();
            open.decrementAndGet();
        }
    }

    /** Milliseconds since the last request was answered, 0 while one is being answered (a test's late answers). */
    public static long quietFor() {
        return open.get() > 0 ? 0 : System.currentTimeMillis() - lastAnswered;
    }

    /** A line on stderr (unless -Dstubs.server.quiet=true). */
    static void note(String line) {
        if (!QUIET) System.err.println("[stand-in] " + line);
    }

    static Reply dispatch(Req r, State st) throws Exception {
        if (Media.handles(r, st)) return Media.serve(r, st);
        Router.Handler h = ROUTER.find(r.c, r.a);
        if (h == null) {
            String msg = "unknown action: c=" + r.c + " a=" + r.a;
            if (r.c == null || r.a == null) msg += " (" + r.method + " " + r.host + r.path + ")";
            st.unknownAction(msg);
            note(msg + " params " + r.allParams());
            return Reply.json(404, Json.fail(Json.UNKNOWN_ACTION, msg));
        }
        Object out = h.handle(r, st);
        return out instanceof Reply rp ? rp : Reply.json(out);
    }

    private static void send(HttpExchange ex, Reply reply, boolean head) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        if (head) {
            ex.getResponseHeaders().set("Content-Length", Integer.toString(reply.bytes.length));
            ex.sendResponseHeaders(reply.code, -1);
            return;
        }
        ex.sendResponseHeaders(reply.code, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        if (reply.bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.bytes);
            }
        }
    }
}
