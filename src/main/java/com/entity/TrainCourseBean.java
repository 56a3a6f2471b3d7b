/*
 * Holds a reply flag and a list of course rows. Each row has an id, image, title, start time,
 * teacher_info, sign and zhubo_truename, all strings that are only stored and returned.
 */
package com.entity;

import java.util.List;

/**
 * Training courses of a live teacher.
 */
public class TrainCourseBean {

    private boolean status;
    /**
     * Null until set or parsed; an empty list and a missing list are different cases for callers.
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

        /**
         * Named kid, like the lesson rows of TeacherTodayClassBean and StuTodayClassBean. With a
         * Gson converter the field name is also the JSON key, so it cannot be renamed on its own.
         */
        private String kid;
        private String img;
        private String title_name;
        /**
         * Start time as received. It is not parsed here, so display and comparison depend on the
         * caller.
         */
        private String s_time;
        private String teacher_info;
        private String sign;
        private String zhubo_truename;

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public String getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(String teacher_info) {
            this.teacher_info = teacher_info;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getZhubo_truename() {
            return zhubo_truename;
        }

        public void setZhubo_truename(String zhubo_truename) {
            this.zhubo_truename = zhubo_truename;
        }
    }
}
