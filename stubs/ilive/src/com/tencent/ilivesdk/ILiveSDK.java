// Stand-in for Tencent iLive SDK (SDK entry point): written from the app's calls; not the vendor's code.
package com.tencent.ilivesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.av.sdk.AVVideoCtrl;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, int appId, int accountType) {
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return videoCtrl;
    }

    /** Delivers a result on the main thread, as the SDK's callbacks arrive; a null callback is skipped. */
    public <T> void success(final ILiveCallBack<T> cb, final T data) {
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(data);
            }
        });
    }

    public void error(final ILiveCallBack<?> cb, final int code, final String msg) {
        if (cb == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onError("ILiveSDK", code, msg);
            }
        });
    }
}
