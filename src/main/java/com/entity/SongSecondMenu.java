/*
 * A plain pair of an int sid and a name, with no logic. It has the same shape as SongThrirdMenu
 * but is a distinct type.
 */
package com.entity;

/**
 * Second-level entry of the homework score picker.
 */
public class SongSecondMenu {

    private int sid;
    private String name;

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
