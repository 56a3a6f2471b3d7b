/*
 * A flat Serializable record for one homework playlist entry: strings, an int and a requirements
 * list, passed in and out through getters and setters with no checks or conversion. HomeWorkList
 * finds entries by calling equals on their hid and lid, so these two values matter for lookups.
 * The other fields are carried unchanged.
 */
package com.altavik.qupucenter.model;

import com.entity.HomeworkDetailData;

import java.io.Serializable;
import java.util.List;

public class HomeworkPlayListItem implements Serializable {
    /**
     * HomeWorkList.setCurrentPosition(hid, lid) calls equals on this value for each entry it
     * visits, so it must be non-null in any list passed to that lookup.
     */
    private String hid;
    /**
     * Typed as Object, so any value fits. When this item is serialized, the value must itself be
     * serializable or writing fails with NotSerializableException.
     */
    private Object jieduan;
    private String type;
    /**
     * speed, count and point are kept as strings; nothing here parses or range-checks them.
     */
    private String speed;
    private String count;
    private String point;
    private String h_status;
    private String stime;
    private String etime;
    private String classify;
    /**
     * Both HomeWorkList lookups call equals on this value for every entry, so a null here throws
     * NullPointerException during a scan.
     */
    private String lid;
    private String list_name;
    private String list_url;
    private String list_url_music;
    private String list_url_music2;
    /**
     * Held as an int here, while QupuInfo keeps its integral as a String, so moving the value
     * between the two needs a conversion.
     */
    private int integral;
    private String must_login;
    private String songs_img;
    private String songs_name;
    /**
     * A String, not a boolean; whatever text is set is returned as is.
     */
    private String completed;
    private String zip;
    /**
     * When this item is serialized, the list and every Requires element in it must be
     * serializable, or writing throws NotSerializableException; a null list is written as null.
     */
    private List<HomeworkDetailData.Requires> requires;

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public Object getJieduan() {
        return jieduan;
    }

    public void setJieduan(Object jieduan) {
        this.jieduan = jieduan;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getH_status() {
        return h_status;
    }

    public void setH_status(String h_status) {
        this.h_status = h_status;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getClassify() {
        return classify;
    }

    public void setClassify(String classify) {
        this.classify = classify;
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

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getMust_login() {
        return must_login;
    }

    public void setMust_login(String must_login) {
        this.must_login = must_login;
    }

    public String getSongs_img() {
        return songs_img;
    }

    public void setSongs_img(String songs_img) {
        this.songs_img = songs_img;
    }

    public String getSongs_name() {
        return songs_name;
    }

    public void setSongs_name(String songs_name) {
        this.songs_name = songs_name;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public List<HomeworkDetailData.Requires> getRequires() {
        return requires;
    }

    public void setRequires(List<HomeworkDetailData.Requires> requires) {
        this.requires = requires;
    }
}
