/*
 * Holds one video entry as seven string fields with plain getters and setters. Counts such as
 * play_num, comment_num and like_num are kept as text, so they can be shown as they are but must
 * be parsed before any arithmetic.
 */
package com.altavik.qupu.model.bean;

/**
 * A video production.
 */
public class VideoProductionBean {

    /**
     * Every field starts as null, so a getter called before its setter returns null.
     */
    private String id;
    private String title;
    private String intro;
    private String image;
    private String play_num;
    private String comment_num;
    private String like_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * image holds whatever string was set; nothing here checks that it is a usable address.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlay_num() {
        return play_num;
    }

    public void setPlay_num(String play_num) {
        this.play_num = play_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }
}
