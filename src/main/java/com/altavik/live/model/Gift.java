package com.altavik.live.model;

/**
 * A gift of the live room: price, name and drawable; the sender and count are filled when it is shown.
 */
public class Gift {

    private Float value;
    private String name;
    private int image;
    private boolean check;
    private String userName;
    private String userHead;
    private int giftCount;
    private long latestRefreshTime;

    public Gift(Float value, String name, int image, boolean check) {
        this.value = value;
        this.name = name;
        this.image = image;
        this.check = check;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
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
