/*
 * Carries one comment as seven string fields and one boolean, each with a plain getter and setter.
 * No field is parsed, so counts such as like_num stay text, and any arithmetic on them must parse
 * them first.
 */
package com.altavik.qupu.model.bean;

/**
 * A comment or reply; reply_count is kept as text.
 */
public class CommentBean {

    private String id;
    private String avatar;
    private String nickname;
    private String create_time;
    private String content;
    private String like_num;
    private String reply_count;
    /**
     * A primitive boolean, so a comment whose flag was never set reads as false rather than null.
     */
    private boolean is_like;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLike_num() {
        return like_num;
    }

    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    /**
     * The boolean getter puts the is prefix in front of the whole field name, which gives
     * isIs_like.
     */
    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }
}
