// Stand-in for afinal (AjaxParams form parameters): written from the app's calls; not the vendor's code.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Form fields and files of a post; with a file the post is sent as multipart/form-data. */
public class AjaxParams {
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) fields.put(key, value);
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) throw new FileNotFoundException(String.valueOf(file));
        if (key != null) files.put(key, file);
    }

    /** The request body (used by FinalHttp). */
    public RequestBody toBody(Charset charset) {
        if (files.isEmpty()) {
            FormBody.Builder b = new FormBody.Builder(charset);
            for (Map.Entry<String, String> e : fields.entrySet()) b.add(e.getKey(), e.getValue());
            return b.build();
        }
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : fields.entrySet()) b.addFormDataPart(e.getKey(), e.getValue());
        MediaType octet = MediaType.get("application/octet-stream");
        for (Map.Entry<String, File> e : files.entrySet()) {
            File f = e.getValue();
            b.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(f, octet));
        }
        return b.build();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            try {
                // Keys and values are URL-encoded as UTF-8 here, whereas afinal's
                // AjaxParams.toString joins them as given.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append("=FILE");
        }
        return sb.toString();
    }
}
