/*
 * Holds one lesson record: kid, time, name, the yaoqiu text, a picture, a video cover and a file
 * address, and the attending students as nickname and avatar pairs.
 */
package com.entity;

import java.util.List;

/**
 * One lesson record of a class, with the students who attended.
 */
public class ClassRecordBean {

    private String kid;
    /**
     * Time as text, with no format enforced here.
     */
    private String time;
    private String name;
    private String yaoqiu;
    private String img;
    /**
     * videoImg, img and file_url are separate fields, so a record can carry any mix of picture,
     * video cover and file, each null when unset.
     */
    private String videoImg;
    private String file_url;
    /**
     * Null until set, so readers check it before counting attendees.
     */
    private List<StudentsBean> students;

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYaoqiu() {
        return yaoqiu;
    }

    public void setYaoqiu(String yaoqiu) {
        this.yaoqiu = yaoqiu;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    /**
     * Keeps only avatar and nickname per student; no id is held, so a row cannot be traced back to
     * a user from here.
     */
    public static class StudentsBean {

        private String headerimg;
        private String nickname;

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
    }
}
