// Stand-in for Tencent iLive SDK (live room manager): written from the app's calls; not the vendor's code.
package com.tencent.livesdk;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;

/**
 * Creating and joining succeed once logged in; role changes succeed; custom commands are accepted
 * while in a room. Nothing is transmitted, and the sender's own commands are not echoed back
 * (the app adds its own messages itself); receive() plays a command another member sent.
 */
public class ILVLiveManager {
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();
    private ILVLiveConfig config;

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    public void init(ILVLiveConfig config) {
        this.config = config;
    }

    /** A custom command from another member of the room, delivered to the listener of the last init. */
    public void receive(ILVCustomCmd cmd, String senderId) {
        if (config != null && config.listener != null) config.listener.onNewCustomMsg(cmd, senderId, null);
    }

    public void setAvVideoView(AVRootView view) {
    }

    public int createRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack cb) {
        return ILiveRoomManager.getInstance().enterRoom(roomId, option, cb);
    }

    public int joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack cb) {
        return ILiveRoomManager.getInstance().enterRoom(roomId, option, cb);
    }

    public void quitRoom(ILiveCallBack cb) {
        ILiveRoomManager.getInstance().quitRoom(cb);
    }

    public void upToVideoMember(String role, boolean camera, boolean mic, ILiveCallBack<ILVChangeRoleRes> cb) {
        ILiveSDK.getInstance().success(cb, new ILVChangeRoleRes());
    }

    public void downToNorMember(String role, ILiveCallBack cb) {
        ILiveSDK.getInstance().success(cb, null);
    }

    public void sendCustomCmd(ILVCustomCmd cmd, ILiveCallBack cb) {
        if (ILiveRoomManager.getInstance().isEnterRoom()) {
            ILiveSDK.getInstance().success(cb, null);
        } else {
            ILiveSDK.getInstance().error(cb, ILiveRoomManager.NOT_IN_ROOM, "not in a room");
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestory() {
    }
}
