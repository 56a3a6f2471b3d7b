/*
 * An empty type with no fields; an instance carries nothing but its class.
 */
package com.entity;

public class VipOrderMessageEvent {

    public VipOrderMessageEvent() {
    }

}
