/*
 * Wraps a DataBeanX that declares no fields, so data can only be present or null and holds
 * nothing.
 */
package com.altavik.qupu.model.response;

/**
 * Following tab of a user page.
 */
public class UserPageFollowingResponse extends BaseResponse {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
    }
}
