// Stand-in for JMessage (Jiguang IM) (result callback): written from the app's calls; not the vendor's code.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
