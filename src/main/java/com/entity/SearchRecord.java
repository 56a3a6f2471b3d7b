package com.entity;

/**
 * One saved search keyword of get_search_record.
 */
public class SearchRecord {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
