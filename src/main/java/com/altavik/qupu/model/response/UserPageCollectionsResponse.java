/*
 * Wraps a DataBean that declares no fields, so data carries nothing beyond whether it was set.
 */
package com.altavik.qupu.model.response;

/**
 * Collections tab of a user page.
 */
public class UserPageCollectionsResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
