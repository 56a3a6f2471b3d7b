/*
 * Holds a reply flag and a list of money records, each a point amount, a time and a status, all
 * kept as text.
 */
package com.entity;

import java.util.List;

/**
 * Recharge and spending records.
 */
public class ChongZhiRecord {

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
         * Amount as text; parse it before summing, since joining "5" and "3" as strings gives
         * "53", not 8.
         */
        private String xf_point;
        private String xf_time;
        /**
         * Status as text, compared with equals; null when unset.
         */
        private String xf_status;

        public String getXf_point() {
            return xf_point;
        }

        public void setXf_point(String xf_point) {
            this.xf_point = xf_point;
        }

        public String getXf_time() {
            return xf_time;
        }

        public void setXf_time(String xf_time) {
            this.xf_time = xf_time;
        }

        public String getXf_status() {
            return xf_status;
        }

        public void setXf_status(String xf_status) {
            this.xf_status = xf_status;
        }
    }
}
