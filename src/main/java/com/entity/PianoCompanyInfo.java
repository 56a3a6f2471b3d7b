/*
 * Holds a response with a boolean status, a msg string and one DataBean record of seven String
 * fields; accessors only read and replace fields, with no checks or copies.
 */
package com.entity;

public class PianoCompanyInfo {

    /**
     * Primitive, so a missing value reads false; the text field here is msg, not the message used
     * by OrderDetailBean.
     */
    private boolean status;
    private DataBean data;
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested so it can be built without an outer instance; all seven fields stay null until
     * set, so callers null-check before use.
     */
    public static class DataBean {

        private String jxid;
        private String jx_zhizhao;
        private String jx_zhiboid;
        private String jx_cardimg1;
        private String jx_cardimg2;
        private String jx_fzr;
        private String jx_phone;

        /**
         * Accessors are listed in a different order from the fields, which has no effect.
         */
        public String getJx_zhiboid() {
            return jx_zhiboid;
        }

        public void setJx_zhiboid(String jx_zhiboid) {
            this.jx_zhiboid = jx_zhiboid;
        }

        public String getJx_fzr() {
            return jx_fzr;
        }

        public void setJx_fzr(String jx_fzr) {
            this.jx_fzr = jx_fzr;
        }

        public String getJx_phone() {
            return jx_phone;
        }

        public void setJx_phone(String jx_phone) {
            this.jx_phone = jx_phone;
        }

        public String getJxid() {
            return jxid;
        }

        public void setJxid(String jxid) {
            this.jxid = jxid;
        }

        public String getJx_zhizhao() {
            return jx_zhizhao;
        }

        public void setJx_zhizhao(String jx_zhizhao) {
            this.jx_zhizhao = jx_zhizhao;
        }

        public String getJx_cardimg1() {
            return jx_cardimg1;
        }

        public void setJx_cardimg1(String jx_cardimg1) {
            this.jx_cardimg1 = jx_cardimg1;
        }

        public String getJx_cardimg2() {
            return jx_cardimg2;
        }

        public void setJx_cardimg2(String jx_cardimg2) {
            this.jx_cardimg2 = jx_cardimg2;
        }
    }
}
