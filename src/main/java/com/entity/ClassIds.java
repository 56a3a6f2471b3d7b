/*
 * Pairs one class_id with a list of picked student ids.
 */
package com.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Students picked from one class, sent as JSON.
 */
public class ClassIds {

    private String class_id;
    /**
     * Starts empty, so ids can be added at once; only setClass_stuids(null) makes it null.
     */
    private List<Integer> class_stuids = new ArrayList<>();

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public List<Integer> getClass_stuids() {
        return class_stuids;
    }

    public void setClass_stuids(List<Integer> class_stuids) {
        this.class_stuids = class_stuids;
    }
}
