/*
 * Wraps one message string, fixed at construction and read directly.
 */
package com.lorraro;

public class RechargeMessageEvent {

    public final String message;

    public RechargeMessageEvent(String message) {
        this.message = message;
    }
}
