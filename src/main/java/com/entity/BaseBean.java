/*
 * Carries a success flag with a message and an alert message.
 */
package com.entity;

/**
 * Plain status reply of the forum actions.
 */
public class BaseBean {

    /**
     * Primitive, so false until set; msg and alertMessage stay null unless the reply fills them.
     */
    private boolean status;
    private String msg;
    private String alertMessage;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }
}
