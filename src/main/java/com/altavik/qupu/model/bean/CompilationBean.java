/*
 * Plain holder for one compilation entry: an id, a name, an image and an older cover. Each is kept
 * as a string, with a getter and setter and no checks, so a field that was never set reads as
 * null.
 */
package com.altavik.qupu.model.bean;

public class CompilationBean {
    private String sid;
    private String songs_name;
    private String songs_img;

    private String old_cover;
    public String getOld_cover() {
        return old_cover;
    }

    public void setOld_cover(String old_cover) {
        this.old_cover = old_cover;
    }
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSongs_img() {
        return songs_img;
    }

    public void setSongs_img(String songs_img) {
        this.songs_img = songs_img;
    }

    public String getSongs_name() {
        return songs_name;
    }

    public void setSongs_name(String songs_name) {
        this.songs_name = songs_name;
    }
}
