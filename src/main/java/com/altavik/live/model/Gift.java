package com.altavik.live.model;

import java.io.Serializable;

/**
 * A live-room gift: in the gift grid its price (value), name, image and whether it is checked;
 * in the gift animation also who sent it (userName, userHead), how many in a row (giftCount)
 * and when the last one arrived (latestRefreshTime).
 */
public class Gift implements Serializable {

    private float value;
    private String name;
    private int image;
    private boolean check;
    private String userName;
    private String userHead;
    private int giftCount;
    private long latestRefreshTime;

    public Gift(float value, String name, int image, boolean check) {
        this.value = value;
        this.name = name;
        this.image = image;
        this.check = check;
    }

    public Gift(int image, String name, String userName, String userHead) {
        this.image = image;
        this.name = name;
        this.userName = userName;
        this.userHead = userHead;
    }

    public float getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public long getLatestRefreshTime() {
        return latestRefreshTime;
    }

    public void setLatestRefreshTime(long latestRefreshTime) {
        this.latestRefreshTime = latestRefreshTime;
    }
}
