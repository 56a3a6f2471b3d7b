// Stand-in for JMessage (Jiguang IM) (client entry point and the process-wide conversation store): written from the app's calls; not the vendor's code.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * No IM server: register and login succeed locally (code 0). Conversations live in one in-memory
 * list for the whole process; sendMessage appends to a conversation's message list.
 */
public class JMessageClient {
    static final List<Conversation> CONVERSATIONS = new ArrayList<>();
    private static String myUserName;

    public static void register(String userName, String password, BasicCallback callback) {
        reply(callback);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        myUserName = userName;
        reply(callback);
    }

    public static void logout() {
    }

    public static String getMyUserName() {
        return myUserName;
    }

    public static synchronized Conversation getSingleConversation(String userName) {
        for (Conversation c : CONVERSATIONS) {
            if (userName.equals(((UserInfo) c.getTargetInfo()).getUserName())) return c;
        }
        return null;
    }

    public static synchronized void addConversation(Conversation c) {
        CONVERSATIONS.add(c);
    }

    /** Kept in memory: the message joins its conversation's list. */
    public static void sendMessage(Message message) {
        message.getTarget().add(message);
    }

    public static synchronized List<Conversation> getConversationList() {
        return new ArrayList<>(CONVERSATIONS);
    }

    public static synchronized boolean deleteSingleConversation(String userName) {
        for (Iterator<Conversation> it = CONVERSATIONS.iterator(); it.hasNext(); ) {
            Object target = it.next().getTargetInfo();
            if (target instanceof UserInfo && userName.equals(((UserInfo) target).getUserName())) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    private static void reply(final BasicCallback callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, "Success");
            }
        });
    }
}
