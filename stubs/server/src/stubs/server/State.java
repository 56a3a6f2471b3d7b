// Backend stand-in for the app's server (stubs/server): everything the stand-in knows, in memory,
// seeded from the data files (stubs/server/data/*.json). Every answer is computed from this state
// and the request. Tests in the same JVM read it through StubServer.state() (a stored user, the
// last SMS code sent to a phone, the requests the app made) and may set flags (VIP, a newer app).
//
// Seed files: each data/*.json is an object (after leading // comment lines); a key holding an
// array becomes a table (table("songs")), a key holding an object becomes a record
// (record("app")). Area code adds a file and reads its table; no loader change is needed.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class State {

    /** A stored file, served at its path on any host (uploads, the APK, the score pack). */
    public static final class StoredFile {
        public final String type;
        public final byte[] bytes;

        StoredFile(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** The SMS code last sent to a phone. */
    public static final class Verify {
        public final String phone, code, purpose;
        public final long sentAt;
        public boolean validated;

        Verify(String phone, String code, String purpose, long sentAt) {
            this.phone = phone;
            this.code = code;
            this.purpose = purpose;
            this.sentAt = sentAt;
        }
    }

    public static final long CODE_TTL_MS = 15 * 60 * 1000L;
    private static final int LOG_MAX = 2000;

    public final Path dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<Row>> tables = new LinkedHashMap<>();
    private final Map<String, Row> records = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();            // token -> userid
    private final Map<String, Verify> codes = new HashMap<>();             // phone -> last code
    private final List<Row> smsLog = new ArrayList<>();
    private final Map<String, LinkedList<String>> searchHistory = new HashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Deque<Row> requestLog = new ArrayDeque<>();
    private final List<String> unknown = new ArrayList<>();

    State(Path dataDir) {
        this.dataDir = dataDir;
        reset();
    }

    /** Drops everything and loads the seed data again (for a test that wants a fresh server). */
    public synchronized void reset() {
        tables.clear();
        records.clear();
        tokens.clear();
        codes.clear();
        smsLog.clear();
        searchHistory.clear();
        files.clear();
        requestLog.clear();
        unknown.clear();
        if (!Files.isDirectory(dataDir)) {
            throw new IllegalStateException("stand-in data folder not found: " + dataDir.toAbsolutePath()
                    + " (set -Dstubs.server.data=<dir>)");
        }
        try (Stream<Path> s = Files.list(dataDir)) {
            for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                load(p);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Row hist = records.remove("search_history");
        if (hist != null) {
            hist.forEach((who, keys) -> {
                LinkedList<String> l = new LinkedList<>();
                if (keys instanceof List<?> list) list.forEach(k -> l.add(String.valueOf(k)));
                searchHistory.put(who, l);
            });
        }
        StubServer.seed(this);
    }

    // ---- seed loading --------------------------------------------------------------------------

    private void load(Path p) throws IOException {
        StringBuilder sb = new StringBuilder();
        boolean head = true;
        for (String line : Files.readAllLines(p, StandardCharsets.UTF_8)) {
            if (head && (line.trim().startsWith("//") || line.isBlank())) continue;
            head = false;
            sb.append(line).append('\n');
        }
        JsonElement root = JsonParser.parseString(sb.toString());
        if (!root.isJsonObject()) throw new IllegalStateException(p + ": the seed file must hold a JSON object");
        for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
            Object v = plain(e.getValue());
            if (v instanceof List<?> list) {
                List<Row> rows = tables.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
                for (Object o : list) {
                    if (o instanceof Row r) rows.add(r);
                }
            } else if (v instanceof Row r) {
                records.put(e.getKey(), r);
            }
        }
    }

    /** JSON tree -> Row / ArrayList / String / Boolean / Long / Double. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Row r = new Row();
            for (Map.Entry<String, JsonElement> x : ((JsonObject) e).entrySet()) r.put(x.getKey(), plain(x.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return (d == Math.rint(d) && Math.abs(d) < 1e15) ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }

    // ---- tables and records --------------------------------------------------------------------

    /** A seeded table (live list; empty when no data file names it). */
    public synchronized List<Row> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** A seeded single record (live; an empty row when no data file names it). */
    public synchronized Row record(String name) {
        return records.computeIfAbsent(name, k -> new Row());
    }

    // ---- users and sessions --------------------------------------------------------------------

    public synchronized List<Row> users() {
        return table("users");
    }

    /** The user with this phone, or null. */
    public synchronized Row user(String phone) {
        if (phone == null) return null;
        for (Row u : users()) if (u.str("phone").equals(phone.trim())) return u;
        return null;
    }

    public synchronized Row userById(String userid) {
        if (userid == null) return null;
        for (Row u : users()) if (u.str("userid").equals(userid.trim())) return u;
        return null;
    }

    /** Stores a new user and gives it the next userid. */
    public synchronized Row addUser(Row u) {
        long max = 10000;
        for (Row x : users()) {
            try {
                max = Math.max(max, Long.parseLong(x.str("userid")));
            } catch (NumberFormatException ignored) {
            }
        }
        u.put("userid", Long.toString(max + 1));
        users().add(u);
        return u;
    }

    /** Hands out a fresh session token for the user. */
    public synchronized String newToken(Row user) {
        String t = hex(16);
        tokens.put(t, user.str("userid"));
        user.put("token", t);
        return t;
    }

    /** Ends every session of the user: its tokens no longer identify anyone. */
    public synchronized void dropTokens(String userid) {
        tokens.values().removeIf(userid::equals);
    }

    public synchronized Row userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        return userById(tokens.get(token));
    }

    /** The logged-in user of a request (query/form token, and userid if sent must match), or null. */
    public synchronized Row userOf(Req r) {
        Row u = userByToken(r.param("token"));
        if (u == null) return null;
        String uid = r.param("userid");
        if (uid != null && !uid.isEmpty() && !uid.equals(u.str("userid"))) return null;
        return u;
    }

    /** Test hook: sets a user's VIP flag (purchases never set it). */
    public synchronized void setVip(String phone, boolean vip) {
        Row u = user(phone);
        if (u == null) throw new IllegalArgumentException("no user with phone " + phone);
        u.put("is_vip", vip);
    }

    // ---- SMS codes -----------------------------------------------------------------------------

    /** Makes a new 6-digit code for the phone (no SMS is sent; the state keeps it). */
    public synchronized String newCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        long now = System.currentTimeMillis();
        codes.put(phone, new Verify(phone, code, purpose, now));
        smsLog.add(Row.of("phone", phone, "code", code, "purpose", purpose, "time", now));
        return code;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        Verify v = codes.get(phone);
        return v == null ? null : v.code;
    }

    /** The live code entry of the phone (null when none or expired). */
    public synchronized Verify verify(String phone) {
        Verify v = phone == null ? null : codes.get(phone);
        if (v == null || System.currentTimeMillis() - v.sentAt > CODE_TTL_MS) return null;
        return v;
    }

    public synchronized void dropCode(String phone) {
        codes.remove(phone);
    }

    /** Every code sent, oldest first: rows {phone, code, purpose, time}. */
    public synchronized List<Row> smsLog() {
        return new ArrayList<>(smsLog);
    }

    // ---- app version and score pack ------------------------------------------------------------

    /** The latest app (record "app": app_num, app_name, app_type, app_info, app_url). */
    public synchronized Row app() {
        return record("app");
    }

    /** Test hook: announces a newer app (app_type "1" forced, "2" optional). */
    public synchronized void setLatestApp(String appNum, String appType) {
        app().put("app_num", appNum);
        app().put("app_type", appType);
    }

    /** The latest score pack (record "sdk": sdk_id, sdk_num, sdk_url, sdk_info). */
    public synchronized Row sdk() {
        return record("sdk");
    }

    // ---- files ---------------------------------------------------------------------------------

    public synchronized void putFile(String path, String type, byte[] bytes) {
        files.put(norm(path), new StoredFile(type, bytes));
    }

    /** A stored file by its path ("upload/avatar/x.jpg", with or without the leading slash), or null. */
    public synchronized StoredFile file(String path) {
        return path == null ? null : files.get(norm(path));
    }

    public synchronized List<String> filePaths() {
        return new ArrayList<>(files.keySet());
    }

    private static String norm(String p) {
        String s = p.trim();
        while (s.startsWith("/")) s = s.substring(1);
        return s;
    }

    // ---- search history ------------------------------------------------------------------------

    /** The search keys of one searcher ("u:<userid>", "d:<device id>" or "guest"), newest first (live). */
    public synchronized LinkedList<String> searchHistory(String who) {
        return searchHistory.computeIfAbsent(who, k -> new LinkedList<>());
    }

    // ---- request log ---------------------------------------------------------------------------

    synchronized void log(Req r, int status) {
        Row row = Row.of("method", r.method, "host", r.host, "path", r.path, "m", r.m, "c", r.c, "a", r.a,
                "params", r.allParams(), "status", status, "time", System.currentTimeMillis());
        requestLog.addLast(row);
        while (requestLog.size() > LOG_MAX) requestLog.removeFirst();
    }

    synchronized void unknownAction(String what) {
        unknown.add(what);
    }

    /** Requests seen, oldest first: rows {method, host, path, m, c, a, params, status, time}. */
    public synchronized List<Row> requests() {
        return new ArrayList<>(requestLog);
    }

    /** The last request for controller c and action a (case ignored), or null. */
    public synchronized Row lastRequest(String c, String a) {
        for (Iterator<Row> it = requestLog.descendingIterator(); it.hasNext(); ) {
            Row r = it.next();
            if (c.equalsIgnoreCase(r.str("c")) && a.equalsIgnoreCase(r.str("a"))) return r;
        }
        return null;
    }

    /** The "unknown action" answers given so far. */
    public synchronized List<String> unknownActions() {
        return new ArrayList<>(unknown);
    }

    // ---- helpers -------------------------------------------------------------------------------

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
