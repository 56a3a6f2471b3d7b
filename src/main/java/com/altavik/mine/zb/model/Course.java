/*
 * Holds a course as two parts. A K0Bean carries descriptive text: content, image, teacher info,
 * title, charge field and user id. A K1Bean carries a title, two charge fields, a user id, a time
 * and a check flag. Each has plain getters and setters. Both nested classes offer
 * checkObjFieldIsNull, which walks their own declared fields by reflection and reports whether any
 * is missing. K1Bean strings start as "" and K0Bean strings start as null, so a newly built bean
 * of either kind reports true until every string field is set to a non-empty value.
 */
package com.altavik.mine.zb.model;

import java.lang.reflect.Field;

public class Course {
    private K0Bean k0;
    private K1Bean k1;

    public K0Bean getK0() {
        return k0;
    }

    public void setK0(K0Bean k0) {
        this.k0 = k0;
    }

    public K1Bean getK1() {
        return k1;
    }

    public void setK1(K1Bean k1) {
        this.k1 = k1;
    }

    public static class K1Bean {
        /**
         * Strings start empty rather than null, so toString never prints null for them, yet
         * checkObjFieldIsNull still treats an unset one as missing.
         */
        private String title_name = "";
        private String video_shoufei = "";
        private String userid = "";
        private String shoufei = "";
        private String time = "";
        /**
         * Selection flag that defaults to false; its accessors are isCheck and setCheck rather
         * than the getter name the field would suggest.
         */
        private boolean isCheck;

        @Override
        public String toString() {
            return "K1Bean{" +
                    "title_name='" + title_name + '\'' +
                    ", video_shoufei='" + video_shoufei + '\'' +
                    ", userid='" + userid + '\'' +
                    ", shoufei='" + shoufei + '\'' +
                    ", time='" + time + '\'' +
                    ", isCheck=" + isCheck +
                    '}';
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getVideo_shoufei() {
            return video_shoufei;
        }

        public void setVideo_shoufei(String video_shoufei) {
            this.video_shoufei = video_shoufei;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getShoufei() {
            return shoufei;
        }

        public void setShoufei(String shoufei) {
            this.shoufei = shoufei;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Returns true at the first declared field whose value is null or equals "", otherwise
         * false. getDeclaredFields covers only this class's own fields, not inherited ones, and
         * setAccessible lets the private ones be read. The boolean isCheck comes back boxed as a
         * Boolean, which is never null and never equals "", so it never makes the result true.
         */
        public boolean checkObjFieldIsNull() throws IllegalAccessException {
            for (Field f : this.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.get(this) == null || (f.get(this).equals(""))) {//字段值为null或空字符串时返回true
                    return true;
                }
            }
            return false;
        }
    }

    public static class K0Bean {
        /**
         * Unlike K1Bean, these fields have no initial value, so each is null until its setter
         * runs.
         */
        private String content;
        private String img;
        private String teacher_info;
        private String title_name;
        private String shoufei;
        private String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(String teacher_info) {
            this.teacher_info = teacher_info;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getShoufei() {
            return shoufei;
        }

        public void setShoufei(String shoufei) {
            this.shoufei = shoufei;
        }

        /**
         * Same reflective scan as in K1Bean. All six String fields start null, so a new instance
         * returns true, and the method returns false only once every field holds a non-empty
         * string.
         */
        public boolean checkObjFieldIsNull() throws IllegalAccessException {
            for (Field f : this.getClass().getDeclaredFields()) {
                f.setAccessible(true);
                if (f.get(this) == null || (f.get(this).equals(""))) {//字段值为null或空字符串时返回true
                    return true;
                }
            }
            return false;
        }
    }


}
