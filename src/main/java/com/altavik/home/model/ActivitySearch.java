/*
 * Holds one search string, set through the constructor or the setter and read back unchanged.
 */
package com.altavik.home.model;

public class ActivitySearch {
    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    String searchContent;
    public ActivitySearch(String searchContent) {
        this.searchContent = searchContent;
    }
}
