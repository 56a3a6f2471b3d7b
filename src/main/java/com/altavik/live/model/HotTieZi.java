/*
 * Holds one list result: a status flag and a list of DataBean entries. Each entry has six string
 * fields read and written through plain getters and setters, with no checks.
 */
package com.altavik.live.model;

import java.util.List;

/**
 * Most viewed posts.
 */
public class HotTieZi {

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

        private String tiezi_id;
        private String headerimg;
        private String nickname;
        private String l_title;
        /**
         * Stored as given, as text; no date parsing or format is applied here.
         */
        private String l_addtime;
        /**
         * Kept as text, so any numeric use needs parsing first, and it is null when never set.
         */
        private String l_history_num;

        public String getTiezi_id() {
            return tiezi_id;
        }

        public void setTiezi_id(String tiezi_id) {
            this.tiezi_id = tiezi_id;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getL_title() {
            return l_title;
        }

        public void setL_title(String l_title) {
            this.l_title = l_title;
        }

        public String getL_addtime() {
            return l_addtime;
        }

        public void setL_addtime(String l_addtime) {
            this.l_addtime = l_addtime;
        }

        public String getL_history_num() {
            return l_history_num;
        }

        public void setL_history_num(String l_history_num) {
            this.l_history_num = l_history_num;
        }
    }
}
