package com.lorraro;

/**
 * Posted with the new balance after a recharge.
 */
public class RefreshMoney {

    private String money;

    public RefreshMoney(String money) {
        this.money = money;
    }

    public String getMoney() {
        return money;
    }
}
