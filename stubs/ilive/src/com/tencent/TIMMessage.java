// Stand-in for Tencent iLive SDK (IM message type): written from the app's calls; not the vendor's code.
package com.tencent;

/** No IM messages exist in the stand-in; the type only appears in listener signatures. */
public class TIMMessage {
}
