// Stand-in for JMessage (Jiguang IM) (message content kinds): written from the app's calls; not the vendor's code.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, video
}
