/*
 * Holds one song entry as eight string fields and one boolean, each with a plain getter and
 * setter. The class stores values as given and does no parsing, so numeric-looking fields such as
 * integral, list_bofang and list_shoucang remain strings.
 */
package com.altavik.qupu.model.bean;

/**
 * A song of the recommend lists; integral "0" is free.
 */
public class SongBean2 {

    private String lid;
    private String name;
    private String author;
    private String cover_plan;
    private String zip;
    /**
     * Stored as text and never normalised here, so "0" and "00" stay distinct values.
     */
    private String integral;
    private String list_bofang;
    private String list_shoucang;
    /**
     * A primitive boolean, so an entry whose value was never set reads as false, the same as an
     * explicit false.
     */
    private boolean accompaniment_exist;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover_plan() {
        return cover_plan;
    }

    public void setCover_plan(String cover_plan) {
        this.cover_plan = cover_plan;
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

    /**
     * The getter is isAccompaniment_exist because the is prefix is put in front of the whole
     * boolean field name.
     */
    public boolean isAccompaniment_exist() {
        return accompaniment_exist;
    }

    public void setAccompaniment_exist(boolean accompaniment_exist) {
        this.accompaniment_exist = accompaniment_exist;
    }
}
