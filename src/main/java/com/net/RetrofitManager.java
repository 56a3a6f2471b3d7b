/*
 * Builds one shared Retrofit instance on first use and hands out API proxies from it. The instance
 * pairs a Gson converter and an RxJava2 adapter with a single OkHttp client. That client keeps
 * cookies per URL and retries failed connections, with a 10s connect timeout and 30s read and
 * write timeouts.
 */
package com.net;

import com.BaseApplication;
import com.altavik.utils.PersistentCookieStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：接口地址 NetConstant.BASE_FORMAL_URL，ParamsInterceptor 给每个请求加上
 * userid、token、m、t_shebei、t_leixin 参数。
 */
public class RetrofitManager {

    /**
     * Marked volatile so that, with double-checked locking, a thread that sees a non-null instance
     * also sees it fully built.
     */
    private static volatile RetrofitManager instance;

    private final Retrofit retrofit;

    private RetrofitManager() {
        // Calls made through the RxJava2 adapter subscribe on Schedulers.newThread by default.
        // Retrofit rejects a base URL whose path does not end in a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(NetConstant.BASE_FORMAL_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.newThread()))
                .addConverterFactory(GsonConverterFactory.create())
                .client(getOkHttpClient())
                .build();
    }

    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates a new proxy on each call. Every proxy shares this one client and its cookies.
     */
    public <T> T getApiService(Class<T> service) {
        return retrofit.create(service);
    }

    private static OkHttpClient getOkHttpClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new ParamsInterceptor())
                .cookieJar(new CookieJar() {
                    // Built once along with the client, so the application context must already
                    // exist at the first getInstance call.
                    private final PersistentCookieStore cookieStore = new PersistentCookieStore(BaseApplication.Companion.getMContext());

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        for (Cookie item : cookies) {
                            cookieStore.add(url, item);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        // Returns a new ArrayList holding the cookies stored for the URL.
                        return new ArrayList<>(cookieStore.get(url));
                    }
                })
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}
