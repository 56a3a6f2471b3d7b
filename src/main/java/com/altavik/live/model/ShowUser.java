/*
 * Holds a user lookup result as a boolean status beside a DataBean of profile fields. Every
 * DataBean field is a String, including counts such as fans and flags such as jinyan. Readers
 * therefore compare text or parse numbers themselves. The class has only fields with matching
 * getters and setters and no logic.
 */
package com.altavik.live.model;

/**
 * A user's card in a live room; jinyan "1" muted, gzzb "1" follows the host.
 */
public class ShowUser {

    /**
     * Defaults to false, so an instance that was never filled reads as a failed status.
     */
    private boolean status;
    /**
     * Null until setData is called, so callers must check it before reading the nested fields.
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

    /**
     * Static nested, so a DataBean can be created without a ShowUser instance.
     */
    public static class DataBean {

        private String userid;
        private String nickname;
        private String headerimg;
        private String sign;
        /**
         * guanzhu, fans, send and get are kept as text, so any numeric use needs parsing, and a
         * null or non-digit value will not parse.
         */
        private String guanzhu;
        private String fans;
        private String send;
        private String get;
        private String jinyan;
        private String gzzb;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getGuanzhu() {
            return guanzhu;
        }

        public void setGuanzhu(String guanzhu) {
            this.guanzhu = guanzhu;
        }

        public String getFans() {
            return fans;
        }

        public void setFans(String fans) {
            this.fans = fans;
        }

        public String getSend() {
            return send;
        }

        public void setSend(String send) {
            this.send = send;
        }

        public String getGet() {
            return get;
        }

        public void setGet(String get) {
            this.get = get;
        }

        public String getJinyan() {
            return jinyan;
        }

        public void setJinyan(String jinyan) {
            this.jinyan = jinyan;
        }

        public String getGzzb() {
            return gzzb;
        }

        public void setGzzb(String gzzb) {
            this.gzzb = gzzb;
        }
    }
}
