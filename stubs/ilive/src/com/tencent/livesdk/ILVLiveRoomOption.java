// Stand-in for Tencent iLive SDK (live room option builder): written from the app's calls; not the vendor's code.
package com.tencent.livesdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

public class ILVLiveRoomOption extends ILiveRoomOption {
    /**
     * Drops the host id, and every setter below except cameraId drops its argument; the SDK's
     * builder keeps each value.
     */
    public ILVLiveRoomOption(String hostId) {
    }

    public ILVLiveRoomOption cameraId(int id) {
        cameraId = id;
        return this;
    }

    public ILVLiveRoomOption autoCamera(boolean auto) {
        return this;
    }

    public ILVLiveRoomOption autoMic(boolean auto) {
        return this;
    }

    public ILVLiveRoomOption autoFocus(boolean auto) {
        return this;
    }

    public ILVLiveRoomOption controlRole(String role) {
        return this;
    }

    public ILVLiveRoomOption authBits(long bits) {
        return this;
    }

    public ILVLiveRoomOption videoMode(int mode) {
        return this;
    }

    public ILVLiveRoomOption videoRecvMode(int mode) {
        return this;
    }

    public ILVLiveRoomOption exceptionListener(onExceptionListener listener) {
        return this;
    }

    public ILVLiveRoomOption roomDisconnectListener(onRoomDisconnectListener listener) {
        return this;
    }
}
