// Stand-in for Tencent iLive SDK (login): written from the app's calls; not the vendor's code.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;

/** Login always succeeds locally and remembers the user id. */
public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();
    private String userId;

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(String id, String sig, ILiveCallBack cb) {
        userId = id;
        ILiveSDK.getInstance().success(cb, null);
    }

    public void iLiveLogout(ILiveCallBack cb) {
        userId = null;
        ILiveSDK.getInstance().success(cb, null);
    }

    public String getMyUserId() {
        return userId;
    }
}
