/*
 * Holds one list result: a status flag and a list of DataBean entries. Each entry is a plain bean
 * of six fields, each with one getter and one setter and no checks, so values come back exactly as
 * they were set.
 */
package com.altavik.home.model;

import java.util.List;

/**
 * Most collected scores; integral 0 is free.
 */
public class HotShouCang {

    /**
     * A primitive, so it reads false until setStatus runs, and an unset flag cannot be told apart
     * from false.
     */
    private boolean status;
    /**
     * Null until setData is called; callers must check before iterating.
     */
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
        private String name;
        /**
         * The only numeric field of DataBean. It is an int, so it reads 0 when never set, while
         * the string fields read null.
         */
        private int integral;
        private String must_login;
        private String zip;
        private String music;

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
}
