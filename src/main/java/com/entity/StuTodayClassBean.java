/*
 * Holds a reply flag and a list of today's rows. Each row has an id, type, status, name, address,
 * time, start and end times and a num count. Every row field is a String, including the ones that
 * hold numbers or times. The rows match TeacherTodayClassBean's except for num.
 */
package com.entity;

import java.util.List;

/**
 * The student's lessons of today; type "1" a lesson, "2" a memo.
 */
public class StuTodayClassBean {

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

        private String kid;
        /**
         * Compared as text, so checks must use "1".equals(type) and not ==. A null type matches
         * neither kind.
         */
        private String type;
        /**
         * A row-level status string. It is separate from the outer class's boolean reply status,
         * which has the same name.
         */
        private String status;
        private String name;
        private String address;
        private String time;
        private String stime;
        private String etime;
        /**
         * Only this student row carries num; the rows of TeacherTodayClassBean have no such field.
         */
        private String num;

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
