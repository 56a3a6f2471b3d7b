// Stand-in for JMessage (Jiguang IM) (text content): written from the app's calls; not the vendor's code.
package cn.jpush.im.android.api.content;

public class TextContent extends MessageContent {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
