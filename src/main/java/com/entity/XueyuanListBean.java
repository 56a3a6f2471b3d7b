/*
 * Holds a reply flag and a list of student rows, each with only a nickname and an avatar.
 */
package com.entity;

import java.util.List;

/**
 * Students of a live course.
 */
public class XueyuanListBean {

    private boolean status;
    /**
     * Null until set or parsed. Its DataBean is a separate type from other nickname-and-avatar
     * rows such as ShowGuanZhong.DataBean, so rows cannot move between the lists without copying.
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

    public static class DataBean {

        private String nickname;
        private String headerimg;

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
