/*
 * Holds a reply that has a success flag and a list of viewer rows. Each row has an id, a nickname
 * and an avatar image. The class has no logic beyond getters and setters.
 */
package com.entity;

import java.util.List;

/**
 * Viewers of a live room.
 */
public class ShowGuanZhong {

    /**
     * Defaults to false, so a reply object that was never filled reads as a failed reply.
     */
    private boolean status;
    /**
     * Stays null until setData is called or a parser fills it, so check it before iterating.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All three values are strings, so compare ids with equals and not with ==.
     */
    public static class DataBean {

        private String id;
        private String nickname;
        private String headerimg;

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
    }
}
