// Backend stand-in for the app's server (stubs/server): files. A path the state names (an upload,
// the APK, the score pack) is served as stored, on any host; other media paths (*.png, *.jpg,
// *.mp3, *.mp4, *.zip, ...) and anything on the media/web hosts (media.example, img.example,
// images.example, share.example, mall.example, print.example) get small placeholder files.
package stubs.server;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Decides whether a request is for a file and answers it. `handles` says yes when the state stores
 * a file at the path, when the path's extension is in `TYPES`, or when the host is in
 * `MEDIA_HOSTS` and neither query nor form has an "a" parameter. `serve` then returns, in order: a
 * stored file's own type and bytes; a 404 text for an unstored apk or patch path; a short HTML
 * page naming host and path for an unknown extension or html/htm; or small generated bytes for
 * that extension. `placeholder` builds those bytes once per lower-cased extension and caches them
 * under the class lock.
 */
public final class Media {

    public static final Set<String> MEDIA_HOSTS = Set.of("media.example", "img.example", "images.example",
            "share.example", "mall.example", "print.example");

    /** Extension -> content type of the paths treated as files. */
    static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("png", "image/png");
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("gif", "image/gif");
        TYPES.put("webp", "image/png");   // served as PNG: decoders sniff the bytes
        TYPES.put("bmp", "image/png");
        TYPES.put("ico", "image/png");
        TYPES.put("svg", "image/svg+xml");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("m4a", "audio/mp4");
        TYPES.put("aac", "audio/aac");
        TYPES.put("amr", "audio/amr");
        TYPES.put("wav", "audio/wav");
        TYPES.put("mid", "audio/midi");
        TYPES.put("midi", "audio/midi");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("3gp", "video/3gpp");
        TYPES.put("mov", "video/mp4");
        TYPES.put("flv", "video/x-flv");
        TYPES.put("m3u8", "application/vnd.apple.mpegurl");
        TYPES.put("zip", "application/zip");
        TYPES.put("apk", "application/vnd.android.package-archive");
        TYPES.put("patch", "application/octet-stream");
        TYPES.put("sf2", "application/octet-stream");
        TYPES.put("pdf", "application/pdf");
        TYPES.put("txt", "text/plain; charset=utf-8");
        TYPES.put("xml", "application/xml");
        TYPES.put("html", "text/html; charset=utf-8");
        TYPES.put("htm", "text/html; charset=utf-8");
        TYPES.put("css", "text/css");
        TYPES.put("js", "application/javascript");
    }

    private static final Map<String, byte[]> CACHE = new HashMap<>();

    private Media() {
    }

    /** Whether the request is for a file rather than an action. */
    static boolean handles(Req r, State st) {
        if (st.file(r.path) != null) return true;
        if (TYPES.containsKey(r.extension())) return true;
        return MEDIA_HOSTS.contains(r.host) && !r.query.containsKey("a") && !r.form.containsKey("a");
    }

    static Reply serve(Req r, State st) {
        State.StoredFile f = st.file(r.path);
        if (f != null) return Reply.bytes(f.type, f.bytes);
        String ext = r.extension();
        if (ext.equals("apk") || ext.equals("patch")) {
            return Reply.text(404, "text/plain; charset=utf-8", "no such file on the stand-in: " + r.path);
        }
        String type = TYPES.get(ext);
        if (type == null) {
            // a page on a web host (mall, share, print...): a tiny HTML page naming the URL
            return Reply.text(200, "text/html; charset=utf-8", page(r.host + r.path));
        }
        if (ext.equals("html") || ext.equals("htm")) return Reply.text(200, type, page(r.host + r.path));
        return Reply.bytes(type, placeholder(ext));
    }

    static String page(String what) {
        return "<!-- Backend stand-in for the app's server: placeholder page -->\n<!DOCTYPE html><html><head>"
                + "<meta charset=\"utf-8\"><title>stand-in</title></head><body><p>Placeholder page for "
                + what.replace("<", "&lt;") + "</p></body></html>\n";
    }

    /** Small valid bytes for a file type. */
    public static synchronized byte[] placeholder(String ext) {
        return CACHE.computeIfAbsent(ext.toLowerCase(Locale.ROOT), Media::make);
    }

    private static byte[] make(String ext) {
        switch (ext) {
            case "png": case "webp": case "bmp": case "ico": return image("png");
            case "jpg": case "jpeg": return image("jpg");
            case "gif": return image("gif");
            case "svg": return ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"8\" height=\"8\">"
                    + "<rect width=\"8\" height=\"8\" fill=\"#ccc\"/></svg>").getBytes(StandardCharsets.UTF_8);
            case "mp3": return mp3();
            case "mp4": case "m4a": case "mov": case "3gp": return mp4();
            case "wav": return wav();
            case "mid": case "midi": return midi();
            case "zip": case "apk": return zip(Map.of("placeholder.txt",
                    "Backend stand-in for the app's server: placeholder archive.\n".getBytes(StandardCharsets.UTF_8)));
            case "sf2": return sf2();
            case "pdf": return "%PDF-1.1\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
            case "m3u8": return "#EXTM3U\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.US_ASCII);
            case "txt": return "stand-in placeholder\n".getBytes(StandardCharsets.UTF_8);
            case "xml": return "<?xml version=\"1.0\"?><placeholder/>\n".getBytes(StandardCharsets.UTF_8);
            case "css": return "/* stand-in */\n".getBytes(StandardCharsets.UTF_8);
            case "js": return "/* stand-in */\n".getBytes(StandardCharsets.UTF_8);
            default: return new byte[16];
        }
    }

    private static byte[] image(String format) {
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 8; y++) for (int x = 0; x < 8; x++) img.setRGB(x, y, 0xCCCCCC);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(img, format, bo)) throw new IllegalStateException("no ImageIO writer for " + format);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bo.toByteArray();
    }

    /** Three MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz) of silence. */
    private static byte[] mp3() {
        int frame = 417;
        byte[] b = new byte[frame * 3];
        for (int i = 0; i < 3; i++) {
            int o = i * frame;
            b[o] = (byte) 0xFF;
            b[o + 1] = (byte) 0xFB;
            b[o + 2] = (byte) 0x90;
            b[o + 3] = (byte) 0x64;
        }
        return b;
    }

    /** An ftyp box and an empty free box (a byte stub of an MP4). */
    private static byte[] mp4() {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        box(bo, "ftyp", "isom\0\0\2\0isomiso2mp41".getBytes(StandardCharsets.ISO_8859_1));
        box(bo, "free", new byte[0]);
        return bo.toByteArray();
    }

    private static void box(ByteArrayOutputStream bo, String type, byte[] payload) {
        int size = 8 + payload.length;
        bo.write(size >>> 24);
        bo.write(size >>> 16);
        bo.write(size >>> 8);
        bo.write(size);
        bo.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
        bo.writeBytes(payload);
    }

    /** 0.1 s of 8 kHz 8-bit mono silence. */
    private static byte[] wav() {
        int n = 800;
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(bo, 36 + n);
        bo.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        le32(bo, 16);
        le16(bo, 1);
        le16(bo, 1);
        le32(bo, 8000);
        le32(bo, 8000);
        le16(bo, 1);
        le16(bo, 8);
        bo.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        le32(bo, n);
        for (int i = 0; i < n; i++) bo.write(128);
        return bo.toByteArray();
    }

    /** A format-0 MIDI file with one empty track. */
    private static byte[] midi() {
        return new byte[]{'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96,
                'M', 'T', 'r', 'k', 0, 0, 0, 4, 0, (byte) 0xFF, 0x2F, 0};
    }

    /** A RIFF sfbk header with an empty INFO list (a byte stub of a SoundFont). */
    static byte[] sf2() {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        bo.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        le32(bo, 16);
        bo.writeBytes("sfbk".getBytes(StandardCharsets.US_ASCII));
        bo.writeBytes("LIST".getBytes(StandardCharsets.US_ASCII));
        le32(bo, 4);
        bo.writeBytes("INFO".getBytes(StandardCharsets.US_ASCII));
        return bo.toByteArray();
    }

    /** A zip of the given entries (an entry name ending in "/" is a folder). */
    public static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                z.putNextEntry(new ZipEntry(e.getKey()));
                if (!e.getKey().endsWith("/") && e.getValue() != null) z.write(e.getValue());
                z.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bo.toByteArray();
    }

    private static void le32(ByteArrayOutputStream bo, int v) {
        bo.write(v);
        bo.write(v >>> 8);
        bo.write(v >>> 16);
        bo.write(v >>> 24);
    }

    private static void le16(ByteArrayOutputStream bo, int v) {
        bo.write(v);
        bo.write(v >>> 8);
    }
}
