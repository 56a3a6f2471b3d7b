package com.entity;

import java.util.List;

/**
 * Banner reply as the phone home page reads it: data holds the banner items.
 */
public class HomeModule1 {

    private boolean status;
    private List<Data> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data extends BannerBean {
    }
}
