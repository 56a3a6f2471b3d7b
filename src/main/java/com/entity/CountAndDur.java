/*
 * Pairs an int count with a double dur; setDur takes an int, which is widened to double when
 * stored.
 */
package com.entity;

public class CountAndDur {
    private int count;
    private double dur;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getDur() {
        return dur;
    }

    public void setDur(int dur) {
        this.dur = dur;
    }
}
