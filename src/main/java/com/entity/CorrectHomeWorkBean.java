/*
 * Holds a reply flag and a list of homework entries, each with an image, a student nickname, a
 * song name, a type and player_time. WorkBean, nested inside the entry type, holds one correction:
 * its wid, status, star and flower counts, text content and student_id.
 */
package com.entity;

import java.util.List;

/**
 * Homework works to correct; a work's status "2" means corrected.
 */
public class CorrectHomeWorkBean {

    private boolean status;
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

        private String img;
        private String nickname;
        private String songs_name;
        /**
         * Type and player_time are both text, and neither is parsed here.
         */
        private String type;
        private String player_time;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSongs_name() {
            return songs_name;
        }

        public void setSongs_name(String songs_name) {
            this.songs_name = songs_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPlayer_time() {
            return player_time;
        }

        public void setPlayer_time(String player_time) {
            this.player_time = player_time;
        }

        public static class WorkBean {

            /**
             * wid identifies the work; status is text, so compare it with equals, not ==.
             */
            private String wid;
            private String status;
            /**
             * Star and flower counts are strings; parse them before adding, since "3" joined with
             * "2" gives "32", not 5.
             */
            private String star;
            private String flower;
            private String content;
            /**
             * Has a getter but no setter, so only code that writes the field directly, as
             * reflection-based JSON parsers do, can fill it.
             */
            private String student_id;

            public String getStudent_id() {
                return student_id;
            }

            public String getWid() {
                return wid;
            }

            public void setWid(String wid) {
                this.wid = wid;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStar() {
                return star;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public String getFlower() {
                return flower;
            }

            public void setFlower(String flower) {
                this.flower = flower;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
