/*
 * One choice: its label and a check flag that defaults to false, so a new choice starts
 * unselected.
 */
package com.entity;

/**
 * One answer choice of an ear-training question.
 */
public class TingYinBean {

    private String name;
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
