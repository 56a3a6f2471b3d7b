package com.entity;

/**
 * Reply of a practice log: number is the proficiency text.
 */
public class LogResult {

    private String alertMessage;
    private String number;

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
