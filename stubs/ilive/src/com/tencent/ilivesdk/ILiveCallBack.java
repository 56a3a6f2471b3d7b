// Stand-in for Tencent iLive SDK (result callback): written from the app's calls; not the vendor's code.
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
