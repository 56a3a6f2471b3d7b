package com.entity;

/**
 * Reply of a like/unlike.
 */
public class PraiseBean {

    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
