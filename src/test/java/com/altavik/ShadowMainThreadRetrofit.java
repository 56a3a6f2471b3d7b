package com.altavik;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Retrofit's platform as on a device: Call.enqueue's callbacks run on the main looper. Retrofit picks its Android
 * platform, which does this, only when java.vm.name is "Dalvik"; on this host's JVM it answers on OkHttp's thread.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowMainThreadRetrofit {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
