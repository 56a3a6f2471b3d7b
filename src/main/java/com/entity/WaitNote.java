/*
 * Pairs an untyped note with a hit flag; readers must cast getNote() to whatever type was stored.
 */
package com.entity;

public class WaitNote {

    private Object note;
    private boolean isHit;

    public Object getNote() {
        return note;
    }

    public void setNote(Object note) {
        this.note = note;
    }

    public boolean isHit() {
        return isHit;
    }

    public void setHit(boolean hit) {
        isHit = hit;
    }
}
