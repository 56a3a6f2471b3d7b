// Stand-in for Tencent iLive SDK (room text message and its kinds): written from the app's calls; not the vendor's code.
package com.tencent.livesdk;

public class ILVText {
    public enum ILVTextType {
        eGroupMsg
    }
}
