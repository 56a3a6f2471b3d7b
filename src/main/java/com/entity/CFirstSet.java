/*
 * Holds one album: sid, name, image, synopsis, two counts and the gather switch.
 */
package com.entity;

/**
 * Album of a score category; gather "0" opens its songs, "1" its sub-albums.
 */
public class CFirstSet {

    private String sid;
    private String name;
    private String img;
    private String synopsis;
    /**
     * Both counts are strings, so they may be null and must be parsed before any arithmetic.
     */
    private String j_num;
    private String m_num;
    /**
     * Compared as text; a null or any value other than "0" and "1" falls into neither case.
     */
    private String gather;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getJ_num() {
        return j_num;
    }

    public void setJ_num(String j_num) {
        this.j_num = j_num;
    }

    public String getM_num() {
        return m_num;
    }

    public void setM_num(String m_num) {
        this.m_num = m_num;
    }

    public String getGather() {
        return gather;
    }

    public void setGather(String gather) {
        this.gather = gather;
    }
}
