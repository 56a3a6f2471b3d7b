// Stand-in for Tencent iLive SDK (room options and their listeners): written from the app's calls; not the vendor's code.
package com.tencent.ilivesdk.core;

public class ILiveRoomOption {
    public interface onExceptionListener {
        void onException(int errCode, int subErrCode, String errMsg);
    }

    public interface onRoomDisconnectListener {
        void onRoomDisconnect(int errCode, String errMsg);
    }

    protected int cameraId;
}
