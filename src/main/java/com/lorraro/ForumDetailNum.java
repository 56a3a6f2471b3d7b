/*
 * Holds a forum post's like, favourite and comment counts as strings, together with an int
 * position. The constructor fills all four fields, and each getter and setter reads or replaces
 * one field without parsing or checks.
 */
package com.lorraro;

/**
 * 论坛详情点赞数收藏数评论数变动
 */
public class ForumDetailNum {
    private String likeNum;//点赞数
    private String watchNum;//收藏数
    private String commentNum;//评论数
    private int position;


    public ForumDetailNum(String likeNum, String watchNum, String commentNum,int position) {
        this.likeNum = likeNum;
        this.watchNum = watchNum;
        this.commentNum = commentNum;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getWatchNum() {
        return watchNum;
    }

    public void setWatchNum(String watchNum) {
        this.watchNum = watchNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }
}
