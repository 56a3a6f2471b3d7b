// Stand-in for Umeng share (share platforms): written from the app's calls; not the vendor's code.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
