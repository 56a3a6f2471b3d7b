// Stand-in for Aurora IMUI (cn.jiguang.imui) (chat user model): written from the app's calls; not the vendor's code.
package cn.jiguang.imui.commons.models;

public interface IUser {
    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
