/*
 * Holds three independent price sets, for the 3, 6 and 12 month options, each made of an amount,
 * an original price and a discount. Nothing here derives one value from another or checks them, so
 * callers must keep them consistent. All values default to 0.
 */
package com.entity;

public class VipPrice {

    private int vipPrice3;  //3个月的金额
    private int vipOldPrice3; //3个月的原价
    private int vipDiscount3; //3个月的折扣
    private int vipPrice6;  //6个月的金额
    private int vipOldPrice6; //6个月的原价
    private int vipDiscount6; //6个月的折扣
    private int vipPrice12;  //12个月的金额
    private int vipOldPrice12; //12个月的原价
    /**
     * All values are ints, so fractions cannot be held; for example, 9.9 needs a cast to int,
     * which truncates it to 9.
     */
    private int vipDiscount12; //12个月的折扣

    public int getVipPrice3() {
        return vipPrice3;
    }

    public void setVipPrice3(int vipPrice3) {
        this.vipPrice3 = vipPrice3;
    }

    public int getVipOldPrice3() {
        return vipOldPrice3;
    }

    public void setVipOldPrice3(int vipOldPrice3) {
        this.vipOldPrice3 = vipOldPrice3;
    }

    public int getVipDiscount3() {
        return vipDiscount3;
    }

    public void setVipDiscount3(int vipDiscount3) {
        this.vipDiscount3 = vipDiscount3;
    }

    public int getVipPrice6() {
        return vipPrice6;
    }

    public void setVipPrice6(int vipPrice6) {
        this.vipPrice6 = vipPrice6;
    }

    public int getVipOldPrice6() {
        return vipOldPrice6;
    }

    public void setVipOldPrice6(int vipOldPrice6) {
        this.vipOldPrice6 = vipOldPrice6;
    }

    public int getVipDiscount6() {
        return vipDiscount6;
    }

    public void setVipDiscount6(int vipDiscount6) {
        this.vipDiscount6 = vipDiscount6;
    }

    public int getVipPrice12() {
        return vipPrice12;
    }

    public void setVipPrice12(int vipPrice12) {
        this.vipPrice12 = vipPrice12;
    }

    public int getVipOldPrice12() {
        return vipOldPrice12;
    }

    public void setVipOldPrice12(int vipOldPrice12) {
        this.vipOldPrice12 = vipOldPrice12;
    }

    public int getVipDiscount12() {
        return vipDiscount12;
    }

    public void setVipDiscount12(int vipDiscount12) {
        this.vipDiscount12 = vipDiscount12;
    }

    /**
     * Quotes each int as if it were a String; for example, vipPrice3 = 30 prints as
     * vipPrice3='30', and an unset field prints '0'.
     */
    @Override
    public String toString() {
        return "VipPrice{" +
                "vipPrice3='" + vipPrice3 + '\'' +
                ", vipOldPrice3='" + vipOldPrice3 + '\'' +
                ", vipDiscount3='" + vipDiscount3 + '\'' +
                ", vipPrice6='" + vipPrice6 + '\'' +
                ", vipOldPrice6='" + vipOldPrice6 + '\'' +
                ", vipDiscount6='" + vipDiscount6 + '\'' +
                ", vipPrice12='" + vipPrice12 + '\'' +
                ", vipOldPrice12='" + vipOldPrice12 + '\'' +
                ", vipDiscount12='" + vipDiscount12 + '\'' +
                '}';
    }
}
