// Stand-in for Aurora IMUI (cn.jiguang.imui) (message list adapter; only its view-holder contract is used by the app): written from the app's calls; not the vendor's code.
package cn.jiguang.imui.messages;

public class MsgListAdapter {
    public interface DefaultMessageViewHolder {
        void applyStyle(MessageListStyle style);
    }
}
