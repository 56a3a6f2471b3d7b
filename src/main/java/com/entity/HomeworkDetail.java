package com.entity;

/**
 * Legacy homework detail: data.yin is the path of the recorded audio.
 */
public class HomeworkDetail {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String yin;

        public String getYin() {
            return yin;
        }

        public void setYin(String yin) {
            this.yin = yin;
        }
    }
}
