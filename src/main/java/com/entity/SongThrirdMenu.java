/*
 * A plain pair of an int sid and a name. Since sid is an int, it reads 0 when it was never set.
 */
package com.entity;

/**
 * Third-level entry of the homework score picker.
 */
public class SongThrirdMenu {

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
