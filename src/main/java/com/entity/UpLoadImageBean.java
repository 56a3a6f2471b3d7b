/*
 * Holds a reply flag and the stored file name of an uploaded image.
 */
package com.entity;

/**
 * Reply of an image upload: file_name is the stored path.
 */
public class UpLoadImageBean {

    private boolean status;
    private String file_name;

    public UpLoadImageBean() {
    }

    /**
     * Builds a reply locally with only file_name set. status stays false, so a caller that checks
     * isStatus sees a failure.
     */
    public UpLoadImageBean(String file_name) {
        this.file_name = file_name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
