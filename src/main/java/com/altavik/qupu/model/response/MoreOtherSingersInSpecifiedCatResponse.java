/*
 * Wraps a reply whose data is a plain list of SingerBean entries, added to the inherited response
 * fields.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.SingerBean;

import java.util.List;

public class MoreOtherSingersInSpecifiedCatResponse extends BaseResponse {
    private List<SingerBean> data;

    public List<SingerBean> getData() {
        return data;
    }

    public void setData(List<SingerBean> data) {
        this.data = data;
    }
}
