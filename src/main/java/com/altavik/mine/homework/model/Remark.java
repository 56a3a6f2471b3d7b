package com.altavik.mine.homework.model;

/**
 * A ready-made remark for grading a homework.
 */
public class Remark {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
