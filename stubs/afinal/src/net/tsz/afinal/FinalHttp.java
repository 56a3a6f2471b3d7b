// Stand-in for afinal (FinalHttp HTTP client): written from the app's calls; not the vendor's code.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts forms with OkHttp (which follows the JVM proxy settings) and reports the answer as text
 * to an AjaxCallBack on the main thread.
 */
public class FinalHttp {
    private static final OkHttpClient BASE = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Map<String, String> headers = new LinkedHashMap<>();
    private int timeoutMs = 10 * 1000;
    private Charset charset = Charset.forName("UTF-8");

    public void configTimeout(int timeout) {
        timeoutMs = timeout;
    }

    public void configCharset(String charSet) {
        charset = Charset.forName(charSet);
    }

    /** Sent with every later request; Content-Type is set by the body itself. */
    public void addHeader(String header, String value) {
        if (!"Content-Type".equalsIgnoreCase(header)) headers.put(header, value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
        final AjaxCallBack cb = callBack;
        if (cb != null) runOnMain(cb::onStart);
        Request request;
        try {
            Request.Builder rb = new Request.Builder().url(url)
                    .post((params != null ? params : new AjaxParams()).toBody(charset));
            for (Map.Entry<String, String> h : headers.entrySet()) rb.header(h.getKey(), h.getValue());
            request = rb.build();
        } catch (RuntimeException e) {
            if (cb != null) runOnMain(() -> cb.onFailure(e, 0, e.getMessage()));
            return;
        }
        final Charset cs = charset;
        OkHttpClient client = BASE.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (cb != null) runOnMain(() -> cb.onFailure(e, 0, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String text = new String(r.body().bytes(), cs);
                    if (cb == null) return;
                    if (r.code() >= 300) {
                        IOException e = new IOException("HTTP " + r.code() + " " + r.message());
                        runOnMain(() -> cb.onFailure(e, r.code(), text));
                    } else {
                        runOnMain(() -> cb.onSuccess(text));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
