/*
 * Holds one banner record as seven plain string fields, each with a getter and setter. Nothing is
 * validated, converted or derived, so every getter returns exactly what its setter last stored, or
 * null if it was never set.
 */
package com.altavik.qupu.model.bean;

/**
 * Score-library banner; url_type tells what a tap opens, phone/ipad are the images per device.
 */
public class BannerBean {

    private String url_type;
    private String url;
    private String phone;
    private String ipad;
    private String lid;
    private String zip;
    private String integral;

    /**
     * url_type and url are stored independently, and nothing here checks that a url is present for
     * the type given.
     */
    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIpad() {
        return ipad;
    }

    public void setIpad(String ipad) {
        this.ipad = ipad;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
