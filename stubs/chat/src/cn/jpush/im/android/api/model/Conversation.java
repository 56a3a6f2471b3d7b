// Stand-in for JMessage (Jiguang IM) (single conversation): written from the app's calls; not the vendor's code.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;

public class Conversation {
    private final UserInfo targetInfo;
    private String latestText;
    private final List<Message> messages = new ArrayList<>();

    public Conversation(UserInfo targetInfo, String latestText) {
        this.targetInfo = targetInfo;
        this.latestText = latestText;
    }

    /** The one conversation with userName, made and listed if there is none yet. */
    public static Conversation createSingleConversation(String userName) {
        Conversation c = JMessageClient.getSingleConversation(userName);
        if (c == null) {
            c = new Conversation(new UserInfo(userName, userName, "", 0), null);
            JMessageClient.addConversation(c);
        }
        return c;
    }

    /** A text message from the logged-in user to this conversation, sent by JMessageClient.sendMessage. */
    public Message createSendTextMessage(String text) {
        return new Message(new UserInfo(JMessageClient.getMyUserName(), null, "", 0), ContentType.text, new TextContent(text), this);
    }

    /** Kept in memory: the messages sent in this conversation, oldest first. */
    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized void add(Message message) {
        messages.add(message);
        if (message.getContent() instanceof TextContent) latestText = ((TextContent) message.getContent()).getText();
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public String getLatestText() {
        return latestText;
    }
}
