/*
 * Gives every reply subclass a success flag and an error message. status is a primitive boolean,
 * so it reads false until it is set.
 */
package com.altavik.qupu.model.response;

/**
 * Common head of the qupu replies.
 */
public class BaseResponse {

    private boolean status;
    private String error_msg;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
