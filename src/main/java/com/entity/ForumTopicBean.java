package com.entity;

import java.util.List;

/**
 * One page of forum topics (posts, videos or activities).
 */
public class ForumTopicBean {

    private boolean status;
    private String alertMessage;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * guanzhu: 1 followed, 2 not followed; id is the author's user id.
     */
    public static class DataBean {

        private String id;
        private String tiezi_id;
        private String headerimg;
        private String nickname;
        private int guanzhu;
        private String l_title;
        private String l_content;
        private String l_addtime;
        private String l_photo;
        private List<String> l_img;
        private String l_history_num;
        private String zan_num;
        private String pinlun;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTiezi_id() {
            return tiezi_id;
        }

        public void setTiezi_id(String tiezi_id) {
            this.tiezi_id = tiezi_id;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getGuanzhu() {
            return guanzhu;
        }

        public void setGuanzhu(int guanzhu) {
            this.guanzhu = guanzhu;
        }

        public String getL_title() {
            return l_title;
        }

        public void setL_title(String l_title) {
            this.l_title = l_title;
        }

        public String getL_content() {
            return l_content;
        }

        public void setL_content(String l_content) {
            this.l_content = l_content;
        }

        public String getL_addtime() {
            return l_addtime;
        }

        public void setL_addtime(String l_addtime) {
            this.l_addtime = l_addtime;
        }

        public String getL_photo() {
            return l_photo;
        }

        public void setL_photo(String l_photo) {
            this.l_photo = l_photo;
        }

        public List<String> getL_img() {
            return l_img;
        }

        public void setL_img(List<String> l_img) {
            this.l_img = l_img;
        }

        public String getL_history_num() {
            return l_history_num;
        }

        public void setL_history_num(String l_history_num) {
            this.l_history_num = l_history_num;
        }

        public String getZan_num() {
            return zan_num;
        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
        }

        public String getPinlun() {
            return pinlun;
        }

        public void setPinlun(String pinlun) {
            this.pinlun = pinlun;
        }
    }
}
