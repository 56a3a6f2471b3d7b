/*
 * Holds one home-page banner: two image addresses, a string urlType that picks what a tap opens,
 * and the link, lid, integral and zip that the chosen target needs.
 */
package com.entity;

/**
 * Home banner item; urlType "0" opens link, "1" the album lid, "2" the score lid/zip.
 */
public class BannerBean {

    private String url;
    private String url1;
    /**
     * Text, so compare it with equals against "0", "1" or "2"; a null or any other value matches
     * none of the cases.
     */
    private String urlType;
    private String link;
    private String lid;
    /**
     * A string here, unlike the int integral of CThirdSet, so it needs parsing before any
     * arithmetic.
     */
    private String integral;
    private String zip;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
