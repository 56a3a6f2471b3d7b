/*
 * Holds an x_content string alongside a nested XInfoBean that carries a single digest string.
 */
package com.entity;

public class DetailMsgHtml {

    private String x_content;
    /**
     * Null until setX_info is called, so getX_info().getDigest() needs a prior set.
     */
    private XInfoBean x_info;

    public String getX_content() {
        return x_content;
    }

    public void setX_content(String x_content) {
        this.x_content = x_content;
    }

    public XInfoBean getX_info() {
        return x_info;
    }

    public void setX_info(XInfoBean x_info) {
        this.x_info = x_info;
    }

    public static class XInfoBean {

        private String digest;

        public String getDigest() {
            return digest;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }
    }
}
