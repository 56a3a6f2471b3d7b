/*
 * Holds a single K0Bean of four text fields, reached through getK0. There is no logic beyond plain
 * field access, so each getter returns null until its setter has run.
 */
package com.altavik.mine.zb.model;

/**
 * The content of TraningZbInfo's y_info.
 */
public class TraningZbInfoYinfo {

    /**
     * The class's only field; getK0 returns null while it is unset.
     */
    private K0Bean k0;

    public K0Bean getK0() {
        return k0;
    }

    public void setK0(K0Bean k0) {
        this.k0 = k0;
    }

    /**
     * Four independent strings with no link between them; no setter checks or trims what it is
     * given.
     */
    public static class K0Bean {

        private String title_name;
        private String teacher_info;
        private String content;
        /**
         * Stored as given; nothing here loads or validates it.
         */
        private String img;

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(String teacher_info) {
            this.teacher_info = teacher_info;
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
    }
}
