/*
 * Holds a reply with a success flag and a list of categories, each with a cid, a display name and
 * an image address.
 */
package com.entity;

import java.util.List;

/**
 * Basic music-theory categories; each item opens its question list by cid.
 */
public class BasicYueliBean {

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

        /**
         * Text key, null until set; an item without it has nothing to open its list by.
         */
        private String cid;
        private String name;
        private String img;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
