/*
 * Holds one live-room chat event: sender identity, text, level, optional gift details, a numeric
 * type, a ban flag and an update_money string. Each constructor fills only the fields for its kind
 * of message and leaves the rest at their defaults (null for strings, 0 for numbers). Check type
 * before trusting the gift or money fields. Every field can also be changed through plain getters
 * and setters.
 */
package com.altavik.live;

public class MessageChat {
    private String userid;
    private String nickname;
    private String photo;
    private String content;
    private String level;
    private String giftname;
    private String giftImg;
    /**
     * Number of gift items; stays 0 unless the eleven-argument constructor or setCount sets it.
     */
    private int count;
    /**
     * Gift quantity held as a float, separate from count; 0.0 when no gift constructor was used.
     */
    private float giftCount;
    private int type;//类型标识
    /**
     * Ban flag as an int; among the constructors only the seven-argument one sets it, so other
     * messages carry 0.
     */
    private int ban;
    /**
     * Amount kept as text rather than a number; set by the two-argument and eleven-argument
     * constructors.
     */
    private String update_money;

    /**
     * Plain chat text: type, ban and every gift field keep their defaults, so type is 0 here.
     */
    public MessageChat(String userid, String nickname, String photo, String content, String level) {
        this.userid = userid;
        this.nickname = nickname;
        this.photo = photo;
        this.content = content;
        this.level = level;
    }

    /**
     * Chat text with an explicit type and ban value; the gift fields and update_money stay unset.
     */
    public MessageChat(String userid, String nickname, String photo, String content, String level, int type,int ban) {
        this.userid = userid;
        this.nickname = nickname;
        this.photo = photo;
        this.content = content;
        this.level = level;
        this.type = type;
        this.ban = ban;
    }
    /**
     * Carries only a type and an amount string; userid, nickname, content and the other strings
     * are null.
     */
    public MessageChat(int type,String update_money){
        this.type=type;
        this.update_money=update_money;
    }

    /**
     * Full gift message; ban is not among its parameters, so it stays 0.
     */
    public MessageChat(String userid, String nickname, String photo, String content, String level, String giftname, String giftImg, int count, float giftCount, int type,String update_money) {
        this.userid = userid;
        this.nickname = nickname;
        this.photo = photo;
        this.content = content;
        this.level = level;
        this.giftname = giftname;
        this.giftImg = giftImg;
        this.count = count;
        this.giftCount = giftCount;
        this.type = type;
        this.update_money=update_money;
    }

    public String getUpdate_money() {
        return update_money;
    }

    public void setUpdate_money(String update_money) {
        this.update_money = update_money;
    }

    public int getBan() {
        return ban;
    }

    public void setBan(int ban) {
        this.ban = ban;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getGiftImg() {
        return giftImg;
    }

    public void setGiftImg(String giftImg) {
        this.giftImg = giftImg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(float giftCount) {
        this.giftCount = giftCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Prints sender, content, level, gift fields and type; ban and update_money do not appear in
     * the output.
     */
    @Override
    public String toString() {
        return "MessageChat{" +
                "userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", photo='" + photo + '\'' +
                ", content='" + content + '\'' +
                ", level='" + level + '\'' +
                ", giftname='" + giftname + '\'' +
                ", giftImg='" + giftImg + '\'' +
                ", count=" + count +
                ", giftCount=" + giftCount +
                ", type=" + type +
                '}';
    }
}
