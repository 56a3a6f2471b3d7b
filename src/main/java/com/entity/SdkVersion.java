/*
 * Holds a boolean is_update and four sdk_ strings, with plain accessors and no logic.
 */
package com.entity;

public class SdkVersion {

    private boolean is_update;
    private String sdk_id;
    private String sdk_num;
    private String sdk_url;
    private String sdk_info;

    /**
     * Named isIs_update because the field is is_update and boolean getters take the is prefix; an
     * unset value reads false.
     */
    public boolean isIs_update() {
        return is_update;
    }

    public void setIs_update(boolean is_update) {
        this.is_update = is_update;
    }

    public String getSdk_id() {
        return sdk_id;
    }

    public void setSdk_id(String sdk_id) {
        this.sdk_id = sdk_id;
    }

    /**
     * sdk_num is a String, so comparing it with another number needs parsing by the caller.
     */
    public String getSdk_num() {
        return sdk_num;
    }

    public void setSdk_num(String sdk_num) {
        this.sdk_num = sdk_num;
    }

    public String getSdk_url() {
        return sdk_url;
    }

    public void setSdk_url(String sdk_url) {
        this.sdk_url = sdk_url;
    }

    public String getSdk_info() {
        return sdk_info;
    }

    public void setSdk_info(String sdk_info) {
        this.sdk_info = sdk_info;
    }
}
