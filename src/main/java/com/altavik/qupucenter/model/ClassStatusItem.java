/*
 * Holds one student's status row as nine private fields. Each field is read and written only
 * through its own getter and setter. No accessor checks, converts or derives a value, so every
 * field keeps exactly what was last set, or the Java default.
 */
package com.altavik.qupucenter.model;

/**
 * A student's state for one homework; remind_time is in seconds, check is the row's selection.
 */
public class ClassStatusItem {

    /**
     * The id is stored as text and nothing here parses it. It stays null until setStudent_id is
     * called.
     */
    private String student_id;
    private String nickname;
    private String avatar;
    private String status;
    /**
     * This is false by default, so a new item cannot be reminded until setCan_remind(true) is
     * called.
     */
    private boolean can_remind;
    /**
     * This is zero until it is set.
     */
    private long remind_time;
    /**
     * Both times are kept as plain strings with no format check, so each caller must parse them
     * itself.
     */
    private String correcting_time;
    private String complete_time;
    /**
     * This starts false for every new item, so no row is selected until setCheck(true) is called.
     */
    private boolean check;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCan_remind() {
        return can_remind;
    }

    public void setCan_remind(boolean can_remind) {
        this.can_remind = can_remind;
    }

    public long getRemind_time() {
        return remind_time;
    }

    public void setRemind_time(long remind_time) {
        this.remind_time = remind_time;
    }

    public String getCorrecting_time() {
        return correcting_time;
    }

    public void setCorrecting_time(String correcting_time) {
        this.correcting_time = correcting_time;
    }

    public String getComplete_time() {
        return complete_time;
    }

    public void setComplete_time(String complete_time) {
        this.complete_time = complete_time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
