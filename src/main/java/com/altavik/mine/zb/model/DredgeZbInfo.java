/*
 * Wraps a boolean status around a nested DataBean that holds seven string fields, with plain
 * accessors at both levels. data starts null and stays null until set, so it needs a null check
 * before its fields are read.
 */
package com.altavik.mine.zb.model;

/**
 * A live-room application; y_status is its review state.
 */
public class DredgeZbInfo {

    /**
     * status is primitive, so it reads false when it was never set.
     */
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because DataBean is static, an instance can be created without an outer DredgeZbInfo.
     */
    public static class DataBean {

        private String title_name;
        private String content;
        private String time;
        private String zhubo_name;
        private String phone;
        private String shoufei;
        /**
         * y_status is held as a String like the other six fields. No values for it are defined or
         * checked here.
         */
        private String y_status;

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getZhubo_name() {
            return zhubo_name;
        }

        public void setZhubo_name(String zhubo_name) {
            this.zhubo_name = zhubo_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getShoufei() {
            return shoufei;
        }

        public void setShoufei(String shoufei) {
            this.shoufei = shoufei;
        }

        public String getY_status() {
            return y_status;
        }

        public void setY_status(String y_status) {
            this.y_status = y_status;
        }
    }
}
