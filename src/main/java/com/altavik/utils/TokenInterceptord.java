/*
 * Rebuilds the URL of each outgoing OkHttp request with session and device query parameters, then
 * passes the rebuilt request down the chain.
 */
package com.altavik.utils;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给 ApiService 的请求加上登录参数 userid、token 以及 m=Home、t_shebei（设备号）、t_leixin=1；
 * 请求里已带的同名参数保持不变。
 */
public class TokenInterceptord implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder();
        // Values are read from SharedPreferences on every request, so a new login takes effect on
        // the next call without rebuilding the client.
        addIfAbsent(url, builder, "userid", SPStaticUtils.getString("mine_uid"));
        addIfAbsent(url, builder, "token", SPStaticUtils.getString("mine_key_token"));
        addIfAbsent(url, builder, "m", "Home");
        addIfAbsent(url, builder, "t_shebei", DeviceUtils.getAndroidID());
        addIfAbsent(url, builder, "t_leixin", "1");
        // Method, headers and body are kept; only the URL is swapped.
        return chain.proceed(request.newBuilder().url(builder.build()).build());
    }

    private static void addIfAbsent(HttpUrl url, HttpUrl.Builder builder, String name, String value) {
        // Checks the original url rather than the builder, so a name the caller already put in the
        // request keeps the caller's value.
        if (url.queryParameter(name) == null) {
            builder.addQueryParameter(name, value);
        }
    }
}
