// Stand-in for Hyphenate (Easemob) chat SDK (chat manager: the process-wide in-memory message store): written from the app's calls; not the vendor's code.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

/** Conversations keyed by the peer's user name. Sending stores the message; nothing leaves the device. */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    public synchronized void sendMessage(EMMessage message) {
        saveMessage(message);
    }

    /** Stores a message in its peer's conversation (a received one under its sender). */
    public synchronized void saveMessage(EMMessage message) {
        String peer = message.direct() == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getTo();
        EMConversation c = conversations.get(peer);
        if (c == null) {
            c = new EMConversation();
            conversations.put(peer, c);
        }
        c.append(message);
    }

    /** The conversation with userName, or null when no message has been exchanged. */
    public synchronized EMConversation getConversation(String userName) {
        return conversations.get(userName);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation c : conversations.values()) c.markAllMessagesAsRead();
    }

    public synchronized boolean deleteConversation(String userName, boolean deleteMessages) {
        return conversations.remove(userName) != null;
    }
}
