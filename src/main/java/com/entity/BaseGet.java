/*
 * Response holder pairing a boolean status and a message with a list of DataBean records, each a
 * set of string fields with getters and setters. Unlike AlwaysSet and OrderBean, neither class
 * implements Serializable or Parcelable.
 */
package com.entity;

import java.util.List;

public class BaseGet {

    private boolean status;
    private String message;
    /**
     * Exposed by reference through getData and setData, and null until set.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean needs no enclosing BaseGet and can be built on its own.
     */
    public static class DataBean {

        private String sb_id;
        private String sb_userid;
        private String sb_truename;
        private String sb_mobile;
        private String sb_card;
        private String sb_email;
        private String sb_hao;
        private String sb_status;
        /**
         * Every field here is held as a string, with no parsing or checks.
         */
        private String sb_addtime;

        public String getSb_id() {
            return sb_id;
        }

        public void setSb_id(String sb_id) {
            this.sb_id = sb_id;
        }

        public String getSb_userid() {
            return sb_userid;
        }

        public void setSb_userid(String sb_userid) {
            this.sb_userid = sb_userid;
        }

        public String getSb_truename() {
            return sb_truename;
        }

        public void setSb_truename(String sb_truename) {
            this.sb_truename = sb_truename;
        }

        public String getSb_mobile() {
            return sb_mobile;
        }

        public void setSb_mobile(String sb_mobile) {
            this.sb_mobile = sb_mobile;
        }

        public String getSb_card() {
            return sb_card;
        }

        public void setSb_card(String sb_card) {
            this.sb_card = sb_card;
        }

        public String getSb_email() {
            return sb_email;
        }

        public void setSb_email(String sb_email) {
            this.sb_email = sb_email;
        }

        public String getSb_hao() {
            return sb_hao;
        }

        public void setSb_hao(String sb_hao) {
            this.sb_hao = sb_hao;
        }

        public String getSb_status() {
            return sb_status;
        }

        public void setSb_status(String sb_status) {
            this.sb_status = sb_status;
        }

        public String getSb_addtime() {
            return sb_addtime;
        }

        public void setSb_addtime(String sb_addtime) {
            this.sb_addtime = sb_addtime;
        }
    }
}
