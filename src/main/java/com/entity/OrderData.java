/*
 * Wraps one data string with a getter and setter.
 */
package com.entity;

public class OrderData {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
