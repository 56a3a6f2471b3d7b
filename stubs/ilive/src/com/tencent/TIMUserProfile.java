// Stand-in for Tencent iLive SDK (IM user profile type): written from the app's calls; not the vendor's code.
package com.tencent;

/** No IM profiles exist in the stand-in; the type only appears in listener signatures. */
public class TIMUserProfile {
}
