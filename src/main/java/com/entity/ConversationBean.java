package com.entity;

/**
 * One conversation row of the live room message list.
 */
public class ConversationBean {

    public String chatType;
    public String userid;
    public String photo;
    public String nickName;
    public String msg;
    public String chatTime;
    public int sysNumber;
}
