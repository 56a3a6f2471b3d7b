/*
 * A plain student row made of an id, nickname, avatar and a sortLetters key.
 */
package com.entity;

/**
 * A student row, sorted by the first letter of the nickname.
 */
public class StuListBean {

    private String id;
    private String nickname;
    private String headerimg;
    /**
     * The class itself never fills this. A caller must set it before sorting or grouping; until
     * then it is null, so any comparator that reads it must handle null.
     */
    private String sortLetters;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
