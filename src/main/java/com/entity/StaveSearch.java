/*
 * Carries one search string, given at construction and replaceable through the setter.
 */
package com.entity;

public class StaveSearch {
    /**
     * Package-private, so other classes in com.entity can read or write it directly, bypassing the
     * accessors.
     */
    String searchContent;

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public StaveSearch(String searchContent){
        this.searchContent=searchContent;
    }
}
