/*
 * Holds one flat record of strings plus one int, with plain getters and setters and no nested
 * types or logic.
 */
package com.entity;

public class QpSetDetail {
    private String sid;
    private String songs_name;
    private String songs_img;
    private String gather;
    private String c_name;
    /**
     * The only primitive here: an unset value reads 0, so absence and an explicit 0 look the same,
     * while the String fields read null.
     */
    private int sc_status;
    /**
     * Stored as a String, so a caller must parse it, for example with Integer.parseInt, and handle
     * null before doing arithmetic.
     */
    private String song_count;
    private String synopsis;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSongs_name() {
        return songs_name;
    }

    public void setSongs_name(String songs_name) {
        this.songs_name = songs_name;
    }

    public String getSongs_img() {
        return songs_img;
    }

    public void setSongs_img(String songs_img) {
        this.songs_img = songs_img;
    }

    public String getGather() {
        return gather;
    }

    public void setGather(String gather) {
        this.gather = gather;
    }

    public String getC_name() {
        return c_name;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public int getSc_status() {
        return sc_status;
    }

    public void setSc_status(int sc_status) {
        this.sc_status = sc_status;
    }

    public String getSong_count() {
        return song_count;
    }

    public void setSong_count(String song_count) {
        this.song_count = song_count;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }
}
