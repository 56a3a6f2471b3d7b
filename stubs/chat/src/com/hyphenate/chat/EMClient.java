// Stand-in for Hyphenate (Easemob) chat SDK (client entry point): written from the app's calls; not the vendor's code.
package com.hyphenate.chat;

/** No chat server: the client only holds the in-memory chat store. */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** Always succeeds (0); the stored conversations stay for the next user of this process. */
    public int logout(boolean unbindToken) {
        return 0;
    }
}
