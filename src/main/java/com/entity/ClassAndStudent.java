/*
 * Keeps a class and a student in one row type, plus a picked flag. It is Serializable, so picked
 * rows can be passed between screens in an Intent.
 */
package com.entity;

import java.io.Serializable;

/**
 * A class (class_id set) or a student (id set) of the teacher, with a picked flag.
 */
public class ClassAndStudent implements Serializable {

    /**
     * Class fields and student fields share this type; the filled group tells a class row from a
     * student row, and the other group stays null.
     */
    private String class_id;
    private String class_name;
    private String class_img;
    private String id;
    private String nickname;
    private String headerimg;
    /**
     * Primitive, so each row starts unpicked until setIs_checked(true) is called.
     */
    private boolean is_checked;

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

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }

    public boolean getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
