/*
 * Holds one list result: a status flag and a list of DataBean entries. Each entry has five string
 * fields behind plain getters and setters, with no checks or conversions.
 */
package com.altavik.live.model;

import java.util.List;

/**
 * Most viewed videos.
 */
public class HotShiPin {

    /**
     * A primitive, so false until setStatus runs.
     */
    private boolean status;
    /**
     * Null until setData is called; no empty list is created by default.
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

        private String tiezi_id;
        private String l_title;
        private String l_photo;
        /**
         * l_history_num and zan_num are both kept as text. Numeric sorting or sums need parsing
         * first, and either one is null when never set.
         */
        private String l_history_num;
        private String zan_num;

        public String getTiezi_id() {
            return tiezi_id;
        }

        public void setTiezi_id(String tiezi_id) {
            this.tiezi_id = tiezi_id;
        }

        public String getL_title() {
            return l_title;
        }

        public void setL_title(String l_title) {
            this.l_title = l_title;
        }

        public String getL_photo() {
            return l_photo;
        }

        public void setL_photo(String l_photo) {
            this.l_photo = l_photo;
        }

        public String getL_history_num() {
            return l_history_num;
        }

        public void setL_history_num(String l_history_num) {
            this.l_history_num = l_history_num;
        }

        public String getZan_num() {
            return zan_num;
        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }
    }
}
