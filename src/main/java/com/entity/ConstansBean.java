/*
 * Holds a contact row with two ids, uid and fid, a name, an avatar and sortLetters.
 */
package com.entity;

/**
 * Contact row, sorted by the first letter of the name.
 */
public class ConstansBean {

    private String uid;
    private String fid;
    private String name;
    private String headerimg;
    /**
     * The sort key is stored, not derived from name, so whoever fills name must also fill it, or
     * the row sorts on null.
     */
    private String sortLetters;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
