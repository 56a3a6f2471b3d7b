package com.entity;

import java.util.List;

/**
 * four_modules reply: the newest songs, videos, posts and activities of the home page.
 */
public class HomeModule {

    private List<SongsBean> songs;
    private List<ShipinBean> shipin;
    private List<TieziBean> tiezi;
    private List<HuodongBean> huodong;

    public List<SongsBean> getSongs() {
        return songs;
    }

    public void setSongs(List<SongsBean> songs) {
        this.songs = songs;
    }

    public List<ShipinBean> getShipin() {
        return shipin;
    }

    public void setShipin(List<ShipinBean> shipin) {
        this.shipin = shipin;
    }

    public List<TieziBean> getTiezi() {
        return tiezi;
    }

    public void setTiezi(List<TieziBean> tiezi) {
        this.tiezi = tiezi;
    }

    public List<HuodongBean> getHuodong() {
        return huodong;
    }

    public void setHuodong(List<HuodongBean> huodong) {
        this.huodong = huodong;
    }

    public static class SongsBean {

        private String name;
        private int integral;
        private String must_login;
        private String lid;
        private String zip;
        private String music;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getMusic() {
            return music;
        }

        public void setMusic(String music) {
            this.music = music;
        }
    }

    public static class ShipinBean {

        private String l_title;
        private String tiezi_id;

        public String getL_title() {
            return l_title;
        }

        public void setL_title(String l_title) {
            this.l_title = l_title;
        }

        public String getTiezi_id() {
            return tiezi_id;
        }

        public void setTiezi_id(String tiezi_id) {
            this.tiezi_id = tiezi_id;
        }
    }

    public static class TieziBean {

        private String l_title;
        private String tiezi_id;

        public String getL_title() {
            return l_title;
        }

        public void setL_title(String l_title) {
            this.l_title = l_title;
        }

        public String getTiezi_id() {
            return tiezi_id;
        }

        public void setTiezi_id(String tiezi_id) {
            this.tiezi_id = tiezi_id;
        }
    }

    /**
     * l_wtime is "yyyy-MM-dd HH:mm:ss".
     */
    public static class HuodongBean {

        private String l_title;
        private String tiezi_id;
        private String l_wtime;

        public String getL_title() {
            return l_title;
        }

        public void setL_title(String l_title) {
            this.l_title = l_title;
        }

        public String getTiezi_id() {
            return tiezi_id;
        }

        public void setTiezi_id(String tiezi_id) {
            this.tiezi_id = tiezi_id;
        }

        public String getL_wtime() {
            return l_wtime;
        }

        public void setL_wtime(String l_wtime) {
            this.l_wtime = l_wtime;
        }
    }
}
