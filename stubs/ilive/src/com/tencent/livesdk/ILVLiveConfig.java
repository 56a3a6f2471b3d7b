// Stand-in for Tencent iLive SDK (live configuration and room message listener): written from the app's calls; not the vendor's code.
package com.tencent.livesdk;

import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;

public class ILVLiveConfig {
    public interface ILVLiveMsgListener {
        void onNewTextMsg(ILVText text, String senderId, TIMUserProfile userProfile);

        void onNewCustomMsg(ILVCustomCmd cmd, String senderId, TIMUserProfile userProfile);

        void onNewOtherMsg(TIMMessage message);
    }

    ILVLiveMsgListener listener;

    /** Messages only come from other room members: ILVLiveManager.receive hands one to this listener. */
    public ILVLiveConfig setLiveMsgListener(ILVLiveMsgListener listener) {
        this.listener = listener;
        return this;
    }
}
