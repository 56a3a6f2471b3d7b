/*
 * A plain row of user id, nickname, avatar, mobile and is_friend, all strings.
 */
package com.entity;

/**
 * A user found when adding a friend or student; is_friend "1" once added.
 */
public class UserFriend {

    private String userid;
    private String nickname;
    private String headerimg;
    /**
     * Stored as a string, so leading zeros and a plus sign are kept.
     */
    private String mobile;
    /**
     * A string flag, not a boolean. Test it with "1".equals(is_friend), which is false for null
     * and for any other value.
     */
    private String is_friend;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIs_friend() {
        return is_friend;
    }

    public void setIs_friend(String is_friend) {
        this.is_friend = is_friend;
    }
}
