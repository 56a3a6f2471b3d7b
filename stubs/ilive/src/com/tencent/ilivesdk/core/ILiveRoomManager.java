// Stand-in for Tencent iLive SDK (room state: enter, quit, camera, recording): written from the app's calls; not the vendor's code.
package com.tencent.ilivesdk.core;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;

import java.util.Collections;
import java.util.List;

/**
 * One room at a time, entered after login. No audio or video flows; a recording only yields a
 * local record id when it is stopped.
 */
public class ILiveRoomManager {
    public static final int NOT_LOGGED_IN = 8050;
    public static final int NOT_IN_ROOM = 8051;
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private int roomId = -1;
    private int cameraId;
    private String recording;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    /** Enters roomId (creating or joining); returns 0, or an error code that is also reported to cb. */
    public int enterRoom(int roomId, ILiveRoomOption option, ILiveCallBack cb) {
        if (ILiveLoginManager.getInstance().getMyUserId() == null) {
            ILiveSDK.getInstance().error(cb, NOT_LOGGED_IN, "not logged in");
            return NOT_LOGGED_IN;
        }
        this.roomId = roomId;
        cameraId = option.cameraId;
        ILiveSDK.getInstance().success(cb, null);
        return 0;
    }

    public boolean isEnterRoom() {
        return roomId >= 0;
    }

    public String getIMGroupId() {
        return isEnterRoom() ? String.valueOf(roomId) : "";
    }

    public int getCurCameraId() {
        return cameraId;
    }

    public int enableCamera(int cameraId, boolean enable) {
        this.cameraId = cameraId;
        return 0;
    }

    public void startRecordVideo(ILiveRecordOption option, ILiveCallBack cb) {
        if (!isEnterRoom()) {
            ILiveSDK.getInstance().error(cb, NOT_IN_ROOM, "not in a room");
            return;
        }
        recording = option.getParam().getFilename() + "_" + roomId + "_" + System.currentTimeMillis();
        ILiveSDK.getInstance().success(cb, null);
    }

    public void stopRecordVideo(ILiveCallBack<List<String>> cb) {
        if (recording == null) {
            ILiveSDK.getInstance().error(cb, NOT_IN_ROOM, "no recording in progress");
            return;
        }
        List<String> ids = Collections.singletonList(recording);
        recording = null;
        ILiveSDK.getInstance().success(cb, ids);
    }

    /** Leaving is allowed at any time; it ends any recording. */
    public void quitRoom(ILiveCallBack cb) {
        roomId = -1;
        recording = null;
        ILiveSDK.getInstance().success(cb, null);
    }

    public void onDestory() {
        roomId = -1;
        recording = null;
    }
}
