/*
 * Flat record of seventeen string fields, such as shareType, room_id, kind and sign, each with a
 * getter and setter, plus a toString that prints every field. Values are stored exactly as given,
 * with no parsing, defaults or checks, so any field that is never set stays null.
 */
package com.entity;

public class MwShareBean {

    private String shareType;
    private String zhubo_id;
    private String room_id;
    private String kind;
    private String nickname;
    private String zhubo_truename;
    private String type;
    private String pwd;
    private String status;
    private String shoufei;
    private String kid;
    private String sign;
    private String live_shoufei;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The fields url, jinyan, title_name and headerimg are declared beside their accessors rather
     * than with the other fields, but they behave the same.
     */
    private String url;

    public String getJinyan() {
        return jinyan;
    }

    public void setJinyan(String jinyan) {
        this.jinyan = jinyan;
    }

    private String jinyan;

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    private String title_name;

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    private String headerimg;

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getZhubo_id() {
        return zhubo_id;
    }

    public void setZhubo_id(String zhubo_id) {
        this.zhubo_id = zhubo_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getZhubo_truename() {
        return zhubo_truename;
    }

    public void setZhubo_truename(String zhubo_truename) {
        this.zhubo_truename = zhubo_truename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShoufei() {
        return shoufei;
    }

    public void setShoufei(String shoufei) {
        this.shoufei = shoufei;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getLive_shoufei() {
        return live_shoufei;
    }

    public void setLive_shoufei(String live_shoufei) {
        this.live_shoufei = live_shoufei;
    }

    @Override
    public String toString() {
        // Prints the thirteen fields declared at the top first, then headerimg, title_name, jinyan
        // and url, each single-quoted; a null field appears as the word null inside the quotes,
        // for example kind='null'.
        return "MwShareBean{" +
                "shareType='" + shareType + '\'' +
                ", zhubo_id='" + zhubo_id + '\'' +
                ", room_id='" + room_id + '\'' +
                ", kind='" + kind + '\'' +
                ", nickname='" + nickname + '\'' +
                ", zhubo_truename='" + zhubo_truename + '\'' +
                ", type='" + type + '\'' +
                ", pwd='" + pwd + '\'' +
                ", status='" + status + '\'' +
                ", shoufei='" + shoufei + '\'' +
                ", kid='" + kid + '\'' +
                ", sign='" + sign + '\'' +
                ", live_shoufei='" + live_shoufei + '\'' +
                ", headerimg='" + headerimg + '\'' +
                ", title_name='" + title_name + '\'' +
                ", jinyan='" + jinyan + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
