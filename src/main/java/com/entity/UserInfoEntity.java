/*
 * A plain row of a user's id, nickname, avatar, sign and three counts for follows, fans and
 * visitors.
 */
package com.entity;

/**
 * A followed user.
 */
public class UserInfoEntity {

    private String id;
    private String nickname;
    private String headerimg;
    private String sign;
    /**
     * Has a getter but no setter. Only reflection-based filling, such as Gson's direct field
     * assignment, can set it; code that builds the object by hand cannot.
     */
    private String follow_number;
    /**
     * The counts are strings, so arithmetic needs parsing first, and parsing null or non-numeric
     * text throws.
     */
    private String fans_number;
    private String visitor_number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getFollow_number() {
        return follow_number;
    }

    public String getFans_number() {
        return fans_number;
    }

    public void setFans_number(String fans_number) {
        this.fans_number = fans_number;
    }

    public String getVisitor_number() {
        return visitor_number;
    }

    public void setVisitor_number(String visitor_number) {
        this.visitor_number = visitor_number;
    }
}
