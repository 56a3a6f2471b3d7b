/*
 * Holds twenty profile values: nineteen strings and one boolean, each with a plain getter and
 * setter. There is no other logic. Nothing is checked, trimmed or converted, so a getter returns
 * exactly what was last set, or the default if nothing was.
 */
package com.altavik.mine.model;

/**
 * The user's profile.
 */
public class User {

    private String userid;
    private String username;
    private String token;
    private String nick;
    private String sex;
    /**
     * age is stored as a String, so any numeric use must parse it and must handle null when it was
     * never set.
     */
    private String age;
    private String address;
    private String sign;
    private String jxname;
    private String juese;
    private String headerimg;
    /**
     * recording_num, guanzhu and fans are also held as text, not numbers. Callers that count or
     * compare them have to convert them first.
     */
    private String recording_num;
    private String guanzhu;
    private String fans;
    private String salesman;
    private String commission_level;
    private String discounts_code;
    private String invitation_code;
    private String alertMessage;
    /**
     * is_vip is the only primitive field. It reads false until set, while every other field starts
     * as null.
     */
    private boolean is_vip;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getJxname() {
        return jxname;
    }

    public void setJxname(String jxname) {
        this.jxname = jxname;
    }

    public String getJuese() {
        return juese;
    }

    public void setJuese(String juese) {
        this.juese = juese;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public String getRecording_num() {
        return recording_num;
    }

    public void setRecording_num(String recording_num) {
        this.recording_num = recording_num;
    }

    public String getGuanzhu() {
        return guanzhu;
    }

    public void setGuanzhu(String guanzhu) {
        this.guanzhu = guanzhu;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getSalesman() {
        return salesman;
    }

    public void setSalesman(String salesman) {
        this.salesman = salesman;
    }

    public String getCommission_level() {
        return commission_level;
    }

    public void setCommission_level(String commission_level) {
        this.commission_level = commission_level;
    }

    public String getDiscounts_code() {
        return discounts_code;
    }

    public void setDiscounts_code(String discounts_code) {
        this.discounts_code = discounts_code;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    /**
     * The accessor keeps the field's own name after the "is" prefix, which gives isIs_vip instead
     * of isVip.
     */
    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }
}
