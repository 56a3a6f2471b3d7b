/*
 * Holds one singer as four string fields with plain getters and setters. firstChar is stored like
 * the others, and nothing here computes it from singer_name, so it stays null until it is set.
 */
package com.altavik.qupu.model.bean;

/**
 * A singer; firstChar is the index letter worked out from the name's pinyin.
 */
public class SingerBean {

    private String singer_id;
    private String singer_name;
    private String head_img;
    private String firstChar;

    public String getSinger_id() {
        return singer_id;
    }

    public void setSinger_id(String singer_id) {
        this.singer_id = singer_id;
    }

    public String getSinger_name() {
        return singer_name;
    }

    public void setSinger_name(String singer_name) {
        this.singer_name = singer_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * Returns null when setFirstChar was never called.
     */
    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }
}
