package com.entity;

/**
 * A homework work: its score and the path of the recording.
 */
public class Work {

    private String point;
    private String url;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
