/*
 * Wraps a reply flag and a single data object whose students list holds the members. Each student
 * row also carries two booleans that are not read from anywhere here. Both default to false on
 * every new row, so a freshly built list starts with no checkbox shown and nothing selected.
 */
package com.entity;

import java.util.List;

/**
 * A class with its students; checked and checkboxIsVisable are screen state for deleting students.
 */
public class ShowMyClass {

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

        /**
         * Stays null until it is set or parsed, so a caller must test it before reading the rows.
         */
        private List<StudentsBean> students;

        public List<StudentsBean> getStudents() {
            return students;
        }

        public void setStudents(List<StudentsBean> students) {
            this.students = students;
        }

        public static class StudentsBean {

            private String id;
            private String username;
            private String nickname;
            private String headerimg;
            /**
             * Defaults to false, so the checkbox stays hidden until a caller sets this on the row.
             */
            private boolean checkboxIsVisable;
            /**
             * Defaults to false. Because the flag lives on the row object, building new rows
             * clears any earlier selection.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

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

            public boolean isCheckboxIsVisable() {
                return checkboxIsVisable;
            }

            public void setCheckboxIsVisable(boolean checkboxIsVisable) {
                this.checkboxIsVisable = checkboxIsVisable;
            }

            /**
             * This boolean is read through getChecked, not isChecked, so callers and tools must
             * look it up under this name.
             */
            public boolean getChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
