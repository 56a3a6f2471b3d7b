// Stand-in for JMessage (Jiguang IM) (single conversation): written from the app's calls; not the vendor's code.
package cn.jpush.im.android.api.model;

public class Conversation {
    private final UserInfo targetInfo;
    private final String latestText;

    public Conversation(UserInfo targetInfo, String latestText) {
        this.targetInfo = targetInfo;
        this.latestText = latestText;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getLatestText() {
        return latestText;
    }
}
