/*
 * Holds four values, t_jx, t_jxid, t_status and jxname, each with a getter and setter; jxname has
 * package access, so same-package code can also read it directly.
 */
package com.entity;

public class ConfirmInfo {

    private String t_jx;
    private int t_status;

    String jxname;

    public String getJxname() {
        return jxname;
    }

    public void setJxname(String jxname) {
        this.jxname = jxname;
    }

    public int getT_status() {
        return t_status;
    }

    public void setT_status(int t_status) {
        this.t_status = t_status;
    }

    public String getT_jxid() {
        return t_jxid;
    }

    public void setT_jxid(String t_jxid) {
        this.t_jxid = t_jxid;
    }

    private String t_jxid;

    public String getT_jx() {
        return t_jx;
    }

    public void setT_jx(String t_jx) {
        this.t_jx = t_jx;
    }
}
