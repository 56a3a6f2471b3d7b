package com.altavik.baseexce.model;

/**
 * Posted when a staff exercise is done, to move to the next one.
 */
public class ToNext {

    private boolean next;

    public ToNext(boolean next) {
        this.next = next;
    }

    public boolean isNext() {
        return next;
    }
}
