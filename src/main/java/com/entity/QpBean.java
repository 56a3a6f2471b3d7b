package com.entity;

/**
 * A downloaded score kept in the local database.
 */
public class QpBean {

    private String lid;
    private String name;
    private String url;
    private String url_music;
    private String bofang;
    private String xiazai;

    public QpBean(String lid, String name, String url, String url_music, String bofang, String xiazai) {
        this.lid = lid;
        this.name = name;
        this.url = url;
        this.url_music = url_music;
        this.bofang = bofang;
        this.xiazai = xiazai;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_music() {
        return url_music;
    }

    public void setUrl_music(String url_music) {
        this.url_music = url_music;
    }

    public String getBofang() {
        return bofang;
    }

    public void setBofang(String bofang) {
        this.bofang = bofang;
    }

    public String getXiazai() {
        return xiazai;
    }

    public void setXiazai(String xiazai) {
        this.xiazai = xiazai;
    }
}
