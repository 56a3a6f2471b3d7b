/*
 * Holds a reply flag and a list of class rows. Each row has a class id, name, image and a
 * t_truename value, all kept as strings.
 */
package com.entity;

import java.util.List;

/**
 * The classes a student is in.
 */
public class ShowStudentClass {

    private boolean status;
    /**
     * Null until set or parsed; callers should test it before looping over the rows.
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
         * class_id is a String, so compare ids with equals. Its underscore name has to match the
         * reply key when a Gson converter fills it by field name.
         */
        private String class_id;
        private String class_name;
        private String class_img;
        private String t_truename;

        public String getClass_id() {
            return class_id;
        }

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getClass_img() {
            return class_img;
        }

        public void setClass_img(String class_img) {
            this.class_img = class_img;
        }

        public String getT_truename() {
            return t_truename;
        }

        public void setT_truename(String t_truename) {
            this.t_truename = t_truename;
        }
    }
}
