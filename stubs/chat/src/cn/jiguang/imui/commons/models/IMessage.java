// Stand-in for Aurora IMUI (cn.jiguang.imui) (chat message model): written from the app's calls; not the vendor's code.
package cn.jiguang.imui.commons.models;

public interface IMessage {
    IUser getFromUser();

    String getText();
}
