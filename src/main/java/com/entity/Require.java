/*
 * Holds three integer codes and a display string for one item identified by lid, which the only
 * constructor requires; the codes start at 0, 0 and 1. It is Serializable but declares no
 * serialVersionUID, so Java computes one from the class shape and adding or removing fields
 * changes it.
 */
package com.entity;

import java.io.Serializable;

/**
 * 培训乐理要求
 */

public class Require implements Serializable {

    /**
     * 是否伴奏：0默认，1不需要，2需要
     */
    private int accompany = 0;
    /**
     * 乐谱类型：0默认，1主旋律单手，2主旋律双手，3复调单手，4复调双手
     */
    private int type = 0;
    /**
     * 次数：默认1
     */
    private int number = 1;

    //乐理显示内容
    private String showtext = "要求1：主旋律、双手、1次";

    private String lid;

    public Require(String lid) {
        this.lid = lid;
    }

    public String getShowtext() {
        return showtext;
    }

    /**
     * showtext is never rebuilt from accompany, type or number; calling setType(1) leaves the
     * preset text in place until this setter is called.
     */
    public void setShowtext(String showtext) {
        this.showtext = showtext;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public int getAccompany() {
        return accompany;
    }

    /**
     * Accepts any int; nothing limits the value to the codes listed on the field.
     */
    public void setAccompany(int accompany) {
        this.accompany = accompany;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
