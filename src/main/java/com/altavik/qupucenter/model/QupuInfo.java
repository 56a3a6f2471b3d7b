/*
 * A mutable bean of eleven String fields and one boolean, each read and written through a matching
 * getter and setter with no validation, defaults or conversion.
 */
package com.altavik.qupucenter.model;

public class QupuInfo {
    private String lid;
    private String list_name;
    private String list_url;
    private String list_url_music;
    private String list_url_music2;

    /**
     * Stored as text rather than a boolean; no parsing happens here.
     */
    private String must_login;
    private String sname;
    private String gather;
    /**
     * A String here, while HomeworkPlayListItem keeps integral as an int, so copying between them
     * needs Integer.parseInt or String.valueOf.
     */
    private String integral;
    /**
     * Kept as raw text; this class neither checks nor maps the value to a label.
     */
    private String accompany;
    private String zip;
    /**
     * A primitive boolean, so it reads false until setCollection is called, while the String
     * fields read null until set.
     */
    private boolean collection;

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

    public String getList_url() {
        return list_url;
    }

    public void setList_url(String list_url) {
        this.list_url = list_url;
    }

    public String getList_url_music() {
        return list_url_music;
    }

    public void setList_url_music(String list_url_music) {
        this.list_url_music = list_url_music;
    }

    public String getList_url_music2() {
        return list_url_music2;
    }

    public void setList_url_music2(String list_url_music2) {
        this.list_url_music2 = list_url_music2;
    }

    public String getMust_login() {
        return must_login;
    }

    public void setMust_login(String must_login) {
        this.must_login = must_login;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getGather() {
        return gather;
    }

    public void setGather(String gather) {
        this.gather = gather;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getAccompany() {
        return accompany;
    }

    public void setAccompany(String accompany) {
        this.accompany = accompany;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }
}
