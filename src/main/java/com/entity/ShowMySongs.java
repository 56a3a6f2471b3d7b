/*
 * Holds a reply flag and a list of score rows. Each row pairs an entry id and name with two
 * further names, an integer integral, a zip value and a music address. Values are only stored and
 * returned; nothing is checked or converted.
 */
package com.entity;

import java.util.List;

/**
 * Collected scores.
 */
public class ShowMySongs {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String lid;
        /**
         * Underscore names such as list_name and list_url_music are kept as they are. With a Gson
         * converter like the one RetrofitManager installs, the field name is the JSON key it is
         * read from, so renaming the field stops it from being filled.
         */
        private String list_name;
        private String gname;
        private String sname;
        /**
         * This is the only numeric field. It is 0 rather than null when nothing sets it, and a
         * Gson parse needs a number in that place.
         */
        private int integral;
        private String zip;
        private String list_url_music;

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

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getList_url_music() {
            return list_url_music;
        }

        public void setList_url_music(String list_url_music) {
            this.list_url_music = list_url_music;
        }
    }
}
