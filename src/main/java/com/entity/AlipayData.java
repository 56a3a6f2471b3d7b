package com.entity;

/**
 * Alipay order string the server signed.
 */
public class AlipayData {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
