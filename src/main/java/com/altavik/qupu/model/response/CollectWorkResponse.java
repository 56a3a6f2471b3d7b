package com.altavik.qupu.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of a comment like: data.do is "1" when the like was added ("do" is a Java keyword, hence doX).
 */
public class CollectWorkResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        @SerializedName("do")
        private String doX;

        public String getDoX() {
            return doX;
        }

        public void setDoX(String doX) {
            this.doX = doX;
        }
    }
}
