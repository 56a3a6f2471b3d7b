// Stand-in for JMessage (Jiguang IM) (message content): written from the app's calls; not the vendor's code.
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
