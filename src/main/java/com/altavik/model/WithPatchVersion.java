package com.altavik.model;

/**
 * versionCompare reply: bsdiff is the path of the patch to the newest APK, empty when there is none.
 */
public class WithPatchVersion {

    private String bsdiff;

    public String getBsdiff() {
        return bsdiff;
    }

    public void setBsdiff(String bsdiff) {
        this.bsdiff = bsdiff;
    }
}
