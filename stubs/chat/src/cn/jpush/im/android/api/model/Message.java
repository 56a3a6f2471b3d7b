// Stand-in for JMessage (Jiguang IM) (message): written from the app's calls; not the vendor's code.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;

public class Message {
    private final UserInfo fromUser;
    private final ContentType contentType;
    private final MessageContent content;
    private Conversation target;

    public Message(UserInfo fromUser, ContentType contentType, MessageContent content) {
        this.fromUser = fromUser;
        this.contentType = contentType;
        this.content = content;
    }

    Message(UserInfo fromUser, ContentType contentType, MessageContent content, Conversation target) {
        this(fromUser, contentType, content);
        this.target = target;
    }

    public Conversation getTarget() {
        return target;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getFromID() {
        return fromUser.getUserName();
    }

    public ContentType getContentType() {
        return contentType;
    }

    public MessageContent getContent() {
        return content;
    }
}
