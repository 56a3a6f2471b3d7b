/*
 * Serializable song-set record holding descriptive strings, a list of SongsListBean entries and
 * two cursors, currentPosition and currentList. The String overloads of getCurrentPosition and
 * setCurrentPosition look up an entry by lid and store its index in currentPosition. setSongs_list
 * must therefore have supplied a non-null list before either overload is called. SongsListBean
 * carries per-entry strings plus an isPlaying flag.
 */
package com.entity;

import java.io.Serializable;
import java.util.List;

public class AlwaysSet implements Serializable {

    private int sc_status;
    private String song_count;
    private String songs_name;
    private String synopsis;
    private String sid;
    private String songs_img;
    private String gather;
    private String c_name;
    /**
     * Handed out and replaced by reference: getSongs_list returns this same list, so edits made
     * through it change this object.
     */
    private List<SongsListBean> Songs_list;
    /**
     * Index into Songs_list; it is not transient, so it is serialized with the object, as is
     * currentList.
     */
    private int currentPosition;
    private int currentList;
    /**
     * Returns the stored index without searching; it reflects the last setCurrentPosition call or
     * getCurrentPosition(String) call.
     */
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Scans the whole list and overwrites currentPosition at every match, so the last matching
     * index wins: with lids a, b, a and lid a the result is 2. With no match the old value is
     * returned unchanged (0 on a fresh object). A null list or an entry whose lid is null throws
     * NullPointerException, while a null argument simply matches nothing.
     */
    public int getCurrentPosition(String lid) {
        for(int i=0;i<getSongs_list().size();i++){
            if(getSongs_list().get(i).getLid().equals(lid)){
                currentPosition = i;
            }
        }

        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Same scan as getCurrentPosition(String), with the last match winning and no change on a
     * miss, but it returns nothing.
     */
    public void setCurrentPosition(String lid) {
        for(int i=0;i<getSongs_list().size();i++){
            if(getSongs_list().get(i).getLid().equals(lid)){
                currentPosition = i;
            }
        }
    }

    public int getCurrentList() {
        return currentList;
    }

    public void setCurrentList(int currentList) {
        this.currentList = currentList;
    }



    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSongs_name() {
        return songs_name;
    }

    public void setSongs_name(String songs_name) {
        this.songs_name = songs_name;
    }

    public String getSongs_img() {
        return songs_img;
    }

    public void setSongs_img(String songs_img) {
        this.songs_img = songs_img;
    }

    public String getGather() {
        return gather;
    }

    public void setGather(String gather) {
        this.gather = gather;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }


    public int getSc_status() {
        return sc_status;
    }

    public void setSc_status(int sc_status) {
        this.sc_status = sc_status;
    }

    public String getSong_count() {
        return song_count;
    }

    public void setSong_count(String song_count) {
        this.song_count = song_count;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public List<SongsListBean> getSongs_list() {
        return Songs_list;
    }

    public void setSongs_list(List<SongsListBean> songs_list) {
        Songs_list = songs_list;
    }

    /**
     * Must be Serializable itself, because Java serialization of the outer object also writes
     * every list element and throws NotSerializableException on one that is not.
     */
    public static class SongsListBean implements Serializable {

        private String lid;
        private String name;
        private String url;
        private String integral;
        private String url_music;
        private String bofang;
        private String xiazai;
        private String sort;
        private String sid;
        private String accompany;
        private String sing_left;
        private String sing_right;
        private String must_login;

        public String getMust_login() {
            return must_login;
        }

        public void setMust_login(String must_login) {
            this.must_login = must_login;
        }

        /**
         * 是否正在播放
         */
        private boolean isPlaying;

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        private String zip;
        public boolean isPlaying() {
            return isPlaying;
        }

        /**
         * Changes only this entry; no other entry's flag is touched.
         */
        public void setPlaying(boolean playing) {
            isPlaying = playing;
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

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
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

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getAccompany() {
            return accompany;
        }

        public void setAccompany(String accompany) {
            this.accompany = accompany;
        }

        public String getSing_left() {
            return sing_left;
        }

        public void setSing_left(String sing_left) {
            this.sing_left = sing_left;
        }

        public String getSing_right() {
            return sing_right;
        }

        public void setSing_right(String sing_right) {
            this.sing_right = sing_right;
        }

    }


}
