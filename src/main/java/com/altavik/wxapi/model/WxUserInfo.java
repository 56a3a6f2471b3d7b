/*
 * Holds the fields of the signed-in account as plain get/set pairs, with no checks or conversion.
 */
package com.altavik.wxapi.model;

/**
 * The account a WeChat login signs in to.
 */
public class WxUserInfo {

    private String userid;
    private String username;
    /**
     * Stored and returned exactly as given; nothing here validates or clears it.
     */
    private String token;
    private String nick;
    private String juese;
    /**
     * Defaults to false until set; its accessors keep the underscore in their names, as getIs_vip
     * and setIs_vip.
     */
    private boolean is_vip;
    private String alertMessage;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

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

    public boolean getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }
}
