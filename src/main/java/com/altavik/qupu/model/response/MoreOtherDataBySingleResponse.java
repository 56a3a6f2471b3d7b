package com.altavik.qupu.model.response;

import java.util.List;

/**
 * One page of a "more" list of a single kind.
 */
public class MoreOtherDataBySingleResponse<T> extends BaseResponse {

    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
