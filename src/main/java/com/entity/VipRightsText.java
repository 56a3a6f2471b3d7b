/*
 * Holds VIP rights text plus the user's VIP state: a detail string, nickname, code, begin and
 * effective times as longs, and an is_vip flag. It only stores and returns these values.
 */
package com.entity;

/**
 * 类描述：VIP权益文字
 */
public class VipRightsText {

    private String detail;//权益使用描述
    private String nickname;

    private String vip_code;
    private long vip_begin_time;//vip开始时间
    /**
     * Kept as a separate long from vip_begin_time; no method here compares or combines the two.
     */
    private long vip_effective_time;
    /**
     * The boolean getter is named getIs_vip rather than isIs_vip, and it reads is_vip, declared
     * just below.
     */
    public boolean getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    private boolean is_vip;
    public long getVip_begin_time() {
        return vip_begin_time;
    }

    public void setVip_begin_time(long vip_begin_time) {
        this.vip_begin_time = vip_begin_time;
    }

    public long getVip_effective_time() {
        return vip_effective_time;
    }

    public void setVip_effective_time(long vip_effective_time) {
        this.vip_effective_time = vip_effective_time;
    }
    public String getVip_code() {
        return vip_code;
    }

    public void setVip_code(String vip_code) {
        this.vip_code = vip_code;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
