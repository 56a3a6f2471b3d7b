/*
 * Carries seven profile strings, each with a plain getter and setter and no checks. Six of them
 * share their names with User fields, and wx_nickname is extra.
 */
package com.altavik.mine.model;

/**
 * The editable part of the profile.
 */
public class UserInfo {

    private String nick;
    private String juese;
    private String sex;
    private String age;
    private String sign;
    private String address;
    /**
     * This is the only field here with no User field of the same name.
     */
    private String wx_nickname;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getJuese() {
        return juese;
    }

    public void setJuese(String juese) {
        this.juese = juese;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWx_nickname() {
        return wx_nickname;
    }

    public void setWx_nickname(String wx_nickname) {
        this.wx_nickname = wx_nickname;
    }
}
