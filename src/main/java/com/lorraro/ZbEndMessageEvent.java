/*
 * Wraps one final message string, assigned once in the constructor.
 */
package com.lorraro;

public class ZbEndMessageEvent {

    public final String message;

    public ZbEndMessageEvent(String message) {
        this.message = message;
    }
}
