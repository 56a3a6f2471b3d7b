/*
 * Holds one score with its price, login flag, audio and file addresses. It is Serializable, so a
 * whole score can be put into an Intent extra or a Bundle and passed between screens.
 */
package com.entity;

import java.io.Serializable;

/**
 * A score of an album; integral 0 is free, must_login "1" marks a VIP score.
 */
public class CThirdSet implements Serializable {

    /**
     * No serialVersionUID is declared, so the id is computed from the class shape, and adding or
     * removing a field stops earlier serialized copies from reading back.
     */
    private String lid;
    private String name;
    /**
     * Primitive int, so a free score and an unset one both read 0 and cannot be told apart.
     */
    private int integral;
    /**
     * Text flag compared as a string; null matches "1" no more than any other value does.
     */
    private String must_login;
    private String accompany;
    private String sing_left;
    private String sing_right;
    private String zip;
    private String url_music;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getMust_login() {
        return must_login;
    }

    public void setMust_login(String must_login) {
        this.must_login = must_login;
    }

    public String getAccompany() {
        return accompany;
    }

    public void setAccompany(String accompany) {
        this.accompany = accompany;
    }

    public String getSing_left() {
        return sing_left;
    }

    public void setSing_left(String sing_left) {
        this.sing_left = sing_left;
    }

    public String getSing_right() {
        return sing_right;
    }

    public void setSing_right(String sing_right) {
        this.sing_right = sing_right;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getUrl_music() {
        return url_music;
    }

    public void setUrl_music(String url_music) {
        this.url_music = url_music;
    }
}
