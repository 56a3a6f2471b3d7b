/*
 * Holds one list result: a status flag, a single top-level img string and a list of DataBean
 * entries. Each entry has eight string fields behind plain getters and setters. img sits beside
 * data rather than inside any entry, so it is one value for the whole result.
 */
package com.altavik.live.model;

import java.util.List;

/**
 * Live rooms, with the banner image img.
 */
public class RoomList1 {

    /**
     * A primitive, so it reads false until setStatus runs, and an unset flag cannot be told apart
     * from false.
     */
    private boolean status;
    private String img;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String room_id;
        private String title_name;
        private String headerimg;
        private String zhubo_id;
        private String zhubo_truename;
        /**
         * Kept as text. Arithmetic needs parsing first, and parsing a null or non-numeric value
         * throws.
         */
        private String total_money;
        /**
         * type and kind are free strings; no set of allowed values is enforced here.
         */
        private String type;
        private String kind;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getZhubo_id() {
            return zhubo_id;
        }

        public void setZhubo_id(String zhubo_id) {
            this.zhubo_id = zhubo_id;
        }

        public String getZhubo_truename() {
            return zhubo_truename;
        }

        public void setZhubo_truename(String zhubo_truename) {
            this.zhubo_truename = zhubo_truename;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }
    }
}
