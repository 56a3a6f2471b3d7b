/*
 * Holds a reply flag and one data object that wraps a list of student rows with nickname, avatar
 * and a long_time value. The nesting mirrors ShowMyClass. Its StudentsBean, however, is a separate
 * type with fewer fields and no checkbox state, so the two cannot be swapped.
 */
package com.entity;

import java.util.List;

/**
 * The students of a class with their playing time.
 */
public class ShowStudentDetailBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<StudentsBean> students;

        public List<StudentsBean> getStudents() {
            return students;
        }

        public void setStudents(List<StudentsBean> students) {
            this.students = students;
        }

        public static class StudentsBean {

            private String nickname;
            private String headerimg;
            /**
             * Kept as a String, so sorting or arithmetic needs parsing first. In text order, "10"
             * sorts before "9".
             */
            private String long_time;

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

            public String getLong_time() {
                return long_time;
            }

            public void setLong_time(String long_time) {
                this.long_time = long_time;
            }
        }
    }
}
