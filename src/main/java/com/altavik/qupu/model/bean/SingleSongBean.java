/*
 * Holds one song's display data as string fields, each with a plain getter and setter. Values that
 * look numeric or flag-like, such as like_count, integral and must_login, are kept as text, so any
 * caller that counts or tests them must parse the string itself. Nothing here sets defaults, so a
 * field that was never set reads as null.
 */
package com.altavik.qupu.model.bean;

public class SingleSongBean {
    private String cover_plan;
    private String author;
    private String songs_name;
/** // -----中间表id ---------------**/
    private String lid;
    private String list_name;
    private String url;
    private String bofang;
    private String like_count;
    private String integral;
    /**
     * must_login is a string rather than a boolean, so whether login is required depends entirely
     * on how callers read its text.
     */
    private String must_login;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBofang() {
        return bofang;
    }

    public void setBofang(String bofang) {
        this.bofang = bofang;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getMust_login() {
        return must_login;
    }

    public void setMust_login(String must_login) {
        this.must_login = must_login;
    }

    public String getCover_plan() {
        return cover_plan;
    }

    public void setCover_plan(String cover_plan) {
        this.cover_plan = cover_plan;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSongs_name() {
        return songs_name;
    }

    public void setSongs_name(String songs_name) {
        this.songs_name = songs_name;
    }
}
