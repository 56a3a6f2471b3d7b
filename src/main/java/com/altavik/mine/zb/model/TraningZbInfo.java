/*
 * Holds a reply made of a boolean flag and one nested DataBean of two strings. Every accessor only
 * reads or writes its field, so nothing is checked, converted or copied here.
 */
package com.altavik.mine.zb.model;

/**
 * A training-live application; y_info is a JSON text (TraningZbInfoYinfo).
 */
public class TraningZbInfo {

    private boolean status;
    /**
     * Stays null until setData runs, so callers of getData must allow for null.
     */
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

    public static class DataBean {

        private String y_info;
        /**
         * Kept as plain text; this class never compares it against any value.
         */
        private String y_status;

        public String getY_info() {
            return y_info;
        }

        public void setY_info(String y_info) {
            this.y_info = y_info;
        }

        public String getY_status() {
            return y_status;
        }

        public void setY_status(String y_status) {
            this.y_status = y_status;
        }
    }
}
