/*
 * Order record with an id and two int amounts, virtrulMoney and money.
 */
package com.entity;

public class Order {

    private String orderId;
    private int virtrulMoney;

    private int money;
    /**
     * Leaves orderId null until setOrderId is called.
     */
    public Order(int virtrulMoney, int money) {
        this.virtrulMoney = virtrulMoney;
        this.money = money;
    }


    /**
     * Same as the two-amount constructor, but also sets orderId.
     */
    public Order(String orderId, int virtrulMoney, int money) {
        this.orderId = orderId;

        this.virtrulMoney = virtrulMoney;
        this.money = money;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getVirtrulMoney() {
        return virtrulMoney;
    }

    public void setVirtrulMoney(int virtrulMoney) {
        this.virtrulMoney = virtrulMoney;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
