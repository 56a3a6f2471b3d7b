package com.entity;

/**
 * Explanatory text of a certification screen; line breaks arrive as the two characters \n.
 */
public class ExplainEntity {

    private String explain;

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
