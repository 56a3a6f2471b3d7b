// Stand-in for JMessage (Jiguang IM) (user info): written from the app's calls; not the vendor's code.
package cn.jpush.im.android.api.model;

public class UserInfo {
    private final String userName;
    private final String nickname;
    private final String address;
    private final int mTime;

    public UserInfo(String userName, String nickname, String address, int mTime) {
        this.userName = userName;
        this.nickname = nickname;
        this.address = address;
        this.mTime = mTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddress() {
        return address;
    }

    /** Time of the last profile update, in seconds. */
    public int getmTime() {
        return mTime;
    }
}
