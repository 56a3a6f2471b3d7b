/*
 * Holds the reply of an update check: a success flag, an error message and one data object
 * describing the build on offer.
 */
package com.entity;

/**
 * Reply of the show_app update check (afinal updateVersion).
 */
public class Version {

    private boolean status;
    /**
     * A message that goes with a false status; it is null unless something sets it.
     */
    private String error_msg;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The newest build the server offers; app_type "1" is a forced update, "2" an optional one.
     */
    public static class DataBean {

        /**
         * Says whether an update is offered. It is false when unset, so a missing flag reads as no
         * update. The getter is called isIs_update because the field name itself starts with is.
         */
        private boolean is_update;
        private String app_name;
        /**
         * The version number as a string. Comparing it with the installed version needs parsing,
         * because in text order "10" ranks below "9".
         */
        private String app_num;
        /**
         * Compared as text against "1" and "2"; null or any other value is neither kind.
         */
        private String app_type;
        private String app_info;
        private String app_url;

        public boolean isIs_update() {
            return is_update;
        }

        public void setIs_update(boolean is_update) {
            this.is_update = is_update;
        }

        public String getApp_name() {
            return app_name;
        }

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public String getApp_num() {
            return app_num;
        }

        public void setApp_num(String app_num) {
            this.app_num = app_num;
        }

        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }

        public String getApp_info() {
            return app_info;
        }

        public void setApp_info(String app_info) {
            this.app_info = app_info;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }
    }
}
