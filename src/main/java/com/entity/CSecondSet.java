/*
 * Holds a sub-album's sid and display name, both text and null until set.
 */
package com.entity;

/**
 * Sub-album of an album.
 */
public class CSecondSet {

    private String sid;
    private String name;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
