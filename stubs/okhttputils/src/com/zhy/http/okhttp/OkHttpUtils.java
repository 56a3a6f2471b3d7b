// Stand-in for okhttputils (OkHttpUtils entry point): written from the app's calls; not the vendor's code.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/** Builds requests that run on one shared OkHttp client (which follows the JVM proxy settings). */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static OkHttpClient client() {
        return CLIENT;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
