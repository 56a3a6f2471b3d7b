/*
 * OkHttp interceptor that stamps the stored user id, token and device id onto each request's
 * query. It then reads the whole response body into a string and tries to parse it as a
 * BaseEntity. When error_code is 300000 it opens the login route through ARouter, and in every
 * case it returns a copy of the response rebuilt around the buffered text.
 */
package com.net;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.entity.BaseEntity;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 拦截器，默认添加参数到接口
 */
public class ParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        request = addParam(request);

        Response originResponse = chain.proceed(request);

        MediaType mediaType = originResponse.body().contentType();

        // string() consumes the body, which is why the response is rebuilt below with the same
        // content and media type.
        String content = originResponse.body().string();

        BaseEntity baseEntity = null;
        try {
            // A body that is not JSON, or does not match, is swallowed here: baseEntity stays null
            // and the response passes through.
            baseEntity = GsonUtils.fromJson(content, BaseEntity.class);
        } catch (RuntimeException ignored) {
        }
        if (baseEntity != null && baseEntity.getError_code() == 300000) {
            ARouter.getInstance().build("/app/LoginTouristActivity")
                    .navigation();
        }

        return originResponse.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    }

    private Request addParam(Request request) {
        // setEncodedQueryParameter replaces any existing value with the same name, so the m=Home
        // already in BASE_URL stays a single parameter; the values are inserted as already
        // encoded.
        HttpUrl url = request.url()
                .newBuilder()
                .setEncodedQueryParameter("userid", SPStaticUtils.getString("mine_uid"))
                .setEncodedQueryParameter("token", SPStaticUtils.getString("mine_key_token"))
                .setEncodedQueryParameter("m", "Home")
                .setEncodedQueryParameter("t_shebei", DeviceUtils.getAndroidID())
                .setEncodedQueryParameter("t_leixin", "1")
                .build();
        Request.Builder builder = request.newBuilder()
                .method(request.method(), request.body())
                .url(url);
        return builder.build();
    }
}
