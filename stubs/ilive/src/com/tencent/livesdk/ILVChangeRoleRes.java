// Stand-in for Tencent iLive SDK (role change result): written from the app's calls; not the vendor's code.
package com.tencent.livesdk;

public class ILVChangeRoleRes {
}
