// Backend stand-in for the app's server (stubs/server): one parsed request. The app reaches the
// stand-in as an HTTP proxy, so the request line is usually in absolute form
// (POST http://app.example/index.php?m=Home&c=Piano&a=login HTTP/1.1); the host then comes from
// the URI, else from the Host header. Parameters come from the query and from the body
// (application/x-www-form-urlencoded, or multipart/form-data whose file parts land in files).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Req {

    /** A file part of a multipart body. */
    public static final class Upload {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Upload(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** Lower-case host, with ":port" when the URL names a port other than 80 (e.g. 203.0.113.10:8054). */
    public final String host;
    /** Decoded path, always starting with "/". */
    public final String path;
    public final String rawQuery;
    public final String contentType;
    public final byte[] body;
    public final Map<String, List<String>> query;
    public final Map<String, List<String>> form;
    public final Map<String, Upload> files;
    public final Map<String, String> headers;
    /** Routing keys: from the query (then the form), else from the path (/module/Controller/action). */
    public final String m, c, a;

    Req(String method, URI uri, Map<String, String> headers, byte[] body) {
        this.method = method.toUpperCase(Locale.ROOT);
        this.headers = headers;
        this.body = body;
        String h = uri.getHost();
        if (h != null) {
            host = (uri.getPort() > 0 && uri.getPort() != 80) ? h.toLowerCase(Locale.ROOT) + ":" + uri.getPort()
                    : h.toLowerCase(Locale.ROOT);
        } else {
            String hh = headers.getOrDefault("host", "").toLowerCase(Locale.ROOT);
            host = hh.endsWith(":80") ? hh.substring(0, hh.length() - 3) : hh;
        }
        String p = uri.getPath();
        path = (p == null || p.isEmpty()) ? "/" : p;
        rawQuery = uri.getRawQuery();
        query = parseUrlEncoded(rawQuery);
        contentType = headers.getOrDefault("content-type", "");
        String ct = contentType.toLowerCase(Locale.ROOT);
        Map<String, List<String>> f = new LinkedHashMap<>();
        Map<String, Upload> up = new LinkedHashMap<>();
        String sniffed = ct.startsWith("multipart/") ? null : sniffBoundary(body);
        if (ct.startsWith("multipart/")) {
            parseMultipart(body, boundary(contentType), f, up);
        } else if (sniffed != null) {
            // a multipart body under another Content-Type (see read(): afinal's extra header)
            parseMultipart(body, sniffed, f, up);
        } else if (ct.startsWith("application/x-www-form-urlencoded") || ct.isEmpty()) {
            f = parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
        form = f;
        files = up;

        String[] seg = pathSegments(path);
        String qc = first("c"), qa = first("a"), qm = first("m");
        String last = seg.length == 0 ? "" : seg[seg.length - 1];
        if (qa == null && seg.length >= 2 && !last.contains(".")) {
            // ThinkPHP path form: /index/JobManage/get_special_job or /Controller/action
            qa = seg[seg.length - 1];
            qc = seg[seg.length - 2];
            if (seg.length >= 3) qm = seg[seg.length - 3];
        }
        m = qm;
        c = qc;
        a = qa;
    }

    static Req read(HttpExchange ex) throws IOException {
        Map<String, String> hs = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> {
            if (!v.isEmpty()) hs.put(k.toLowerCase(Locale.ROOT), v.get(0));
        });
        // afinal's HttpUtil.post adds "Content-Type: application/x-www-form-urlencoded" to the
        // client after its first request, so a later multipart post carries two Content-Type
        // headers: the multipart one wins.
        List<String> types = ex.getRequestHeaders().get("Content-Type");
        if (types != null) {
            for (String t : types) {
                if (t.toLowerCase(Locale.ROOT).startsWith("multipart/")) hs.put("content-type", t);
            }
        }
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        return new Req(ex.getRequestMethod(), ex.getRequestURI(), hs, body);
    }

    // ---- parameters ----------------------------------------------------------------------------

    private String first(String name) {
        String v = one(query, name);
        return v != null ? v : one(form, name);
    }

    private static String one(Map<String, List<String>> map, String name) {
        List<String> l = map.get(name);
        return (l == null || l.isEmpty()) ? null : l.get(0);
    }

    /** A parameter from the form body, else from the query; null when absent. */
    public String param(String name) {
        String v = one(form, name);
        return v != null ? v : one(query, name);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    /** Whether the request names the parameter at all (even empty). */
    public boolean has(String name) {
        return form.containsKey(name) || query.containsKey(name);
    }

    /** All values of a repeated parameter (e.g. lids[]), body first. */
    public List<String> params(String name) {
        List<String> out = new ArrayList<>(form.getOrDefault(name, Collections.emptyList()));
        out.addAll(query.getOrDefault(name, Collections.emptyList()));
        return out;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Upload file(String name) {
        return files.get(name);
    }

    /** All parameters, one value each (body over query), for the request log. */
    public Map<String, Object> allParams() {
        Map<String, Object> out = new LinkedHashMap<>();
        query.forEach((k, v) -> out.put(k, v.size() == 1 ? v.get(0) : v));
        form.forEach((k, v) -> out.put(k, v.size() == 1 ? v.get(0) : v));
        files.forEach((k, u) -> out.put(k, "<file " + u.filename + ", " + u.bytes.length + " bytes>"));
        return out;
    }

    /** The last path segment's extension in lower case ("" when none). */
    public String extension() {
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return dot < 0 ? "" : last.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    // ---- parsing -------------------------------------------------------------------------------

    private static String[] pathSegments(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (s.isEmpty() || s.equalsIgnoreCase("index.php")) continue;
            out.add(s);
        }
        return out.toArray(new String[0]);
    }

    /**
     * Parses a=1&b=2. Keys lose leading and trailing blanks, as PHP's $_GET does: the app sends
     * "%20app_version" for versionCompare and the server reads it as app_version.
     */
    static Map<String, List<String>> parseUrlEncoded(String s) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return out;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)).trim();
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                String b = p.substring(9);
                if (b.startsWith("\"") && b.endsWith("\"") && b.length() >= 2) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, List<String>> form,
                                       Map<String, Upload> files) {
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing
            start = skipCrlf(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int sep = 4;
            if (headEnd < 0 || headEnd > end) {
                headEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
                sep = 2;
            }
            if (headEnd >= 0 && headEnd <= end) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, Math.min(headEnd + sep, end), end);
                String name = null, filename = null, type = null;
                for (String line : head.split("\r?\n")) {
                    String l = line.toLowerCase(Locale.ROOT);
                    if (l.startsWith("content-disposition:")) {
                        name = attr(line, "name");
                        filename = attr(line, "filename");
                    } else if (l.startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                if (name != null) {
                    if (filename != null) {
                        files.put(name, new Upload(name, filename, type, content));
                    } else {
                        form.computeIfAbsent(name, x -> new ArrayList<>())
                                .add(new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    /** The boundary of a body that looks like multipart/form-data ("--b\r\nContent-Disposition: form-data"), or null. */
    private static String sniffBoundary(byte[] body) {
        if (body.length < 4 || body[0] != '-' || body[1] != '-') return null;
        int eol = indexOf(body, new byte[]{'\r', '\n'}, 0);
        if (eol < 3 || eol > 200) return null;
        String head = new String(body, 0, Math.min(body.length, eol + 200), StandardCharsets.ISO_8859_1)
                .toLowerCase(Locale.ROOT);
        if (!head.contains("content-disposition: form-data")) return null;
        return new String(body, 2, eol - 2, StandardCharsets.ISO_8859_1);
    }

    private static String attr(String header, String key) {
        for (String part : header.split(";")) {
            String p = part.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    private static int skipCrlf(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    @Override
    public String toString() {
        return method + " " + host + path + (rawQuery == null ? "" : "?" + rawQuery);
    }
}
