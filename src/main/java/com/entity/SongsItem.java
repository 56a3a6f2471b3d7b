/*
 * A plain row of a song list with lid, name, sname, an integer integral, a zip value, url_music
 * and a checked flag.
 */
package com.entity;

/**
 * A song of a song list; checked is the row's selection on screen.
 */
public class SongsItem {

    private String lid;
    private String name;
    private String sname;
    /**
     * Reads 0 when unset, while the String fields stay null.
     */
    private int integral;
    private String zip;
    private String url_music;
    /**
     * Defaults to false on every new row, so nothing is selected when a list is first built;
     * rebuilding the row objects clears the selection.
     */
    private boolean checked;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getUrl_music() {
        return url_music;
    }

    public void setUrl_music(String url_music) {
        this.url_music = url_music;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
