/*
 * Holds one song entry as string fields plus one boolean, each reached through a plain getter and
 * setter with no checks. The play and favourite counters, list_bofang and list_shoucang, and the
 * integral value are stored as strings for callers to parse. Because accompaniment_exist is a
 * primitive, a value that was never set reads as false instead of null.
 */
package com.altavik.qupu.model.bean;

public class SongBean {
    private String lid;
    private String cover_plan;
    private String author;
    private String list_name;
    private String songs_name;
    private String list_bofang;
    private String list_shoucang;
    private String integral;
    /**
     *  带伴奏曲谱
     */
    private String zip;
    /**
     *  带伴奏曲谱
     */
    private boolean accompaniment_exist;

    /**
     * The getter uses the is-prefix naming for a boolean, so bean tools that follow that
     * convention see a property named accompaniment_exist.
     */
    public boolean isAccompaniment_exist() {
        return accompaniment_exist;
    }

    public void setAccompaniment_exist(boolean accompaniment_exist) {
        this.accompaniment_exist = accompaniment_exist;
    }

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

    public String getList_bofang() {
        return list_bofang;
    }

    public void setList_bofang(String list_bofang) {
        this.list_bofang = list_bofang;
    }

    public String getList_shoucang() {
        return list_shoucang;
    }

    public void setList_shoucang(String list_shoucang) {
        this.list_shoucang = list_shoucang;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
