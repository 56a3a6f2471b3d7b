package com.altavik.classes;

/**
 * Posted when the number of picked students changes.
 */
public class StudentNum {

    private int num;

    public StudentNum(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
