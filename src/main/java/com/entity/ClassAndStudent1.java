/*
 * Holds the teacher's classes, each with its student list, and a separate list of friends. Friends
 * reuse the class student type ClassStuidsBean, so one row type and one check flag serve both
 * lists. The check flags on classes and on students are independent booleans, and nothing here
 * ticks a class's students when the class is ticked, or the reverse.
 */
package com.entity;

import java.util.List;

/**
 * The teacher's classes with their students, and the friends outside any class.
 */
public class ClassAndStudent1 {

    private List<ClassesBean> classes;
    /**
     * Null until set, as classes is.
     */
    private List<ClassesBean.ClassStuidsBean> friends;

    public List<ClassesBean> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassesBean> classes) {
        this.classes = classes;
    }

    public List<ClassesBean.ClassStuidsBean> getFriends() {
        return friends;
    }

    public void setFriends(List<ClassesBean.ClassStuidsBean> friends) {
        this.friends = friends;
    }

    public static class ClassesBean {

        private String class_id;
        private String class_name;
        /**
         * Class-level pick flag, false until set; changing it leaves the students' own flags as
         * they are.
         */
        private boolean check;
        /**
         * Null until set, so readers check it before counting or iterating.
         */
        private List<ClassStuidsBean> class_stuids;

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

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public List<ClassStuidsBean> getClass_stuids() {
            return class_stuids;
        }

        public void setClass_stuids(List<ClassStuidsBean> class_stuids) {
            this.class_stuids = class_stuids;
        }

        public static class ClassStuidsBean {

            /**
             * Text id, while ClassIds keeps picked ids as Integer, so an id must be parsed, e.g.
             * "42" to 42, before it goes there; a non-numeric id would fail that parse.
             */
            private String id;
            private String nickname;
            private String avatar;
            /**
             * Primitive, so false until set.
             */
            private boolean check;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
