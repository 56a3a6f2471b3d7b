/*
 * Holds a reply flag and practice log rows. Each row names a score by lid and name, with gname,
 * sname, an int price, and the zip and url_music addresses.
 */
package com.entity;

import java.util.List;

/**
 * Practice log rows.
 */
public class ExecPianoLogBean {

    private boolean status;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String lid;
        private String name;
        private String gname;
        private String sname;
        /**
         * Primitive int, so it reads 0 when unset.
         */
        private int integral;
        /**
         * zip and url_music have the same names and types as in CThirdSet, but this class is not
         * Serializable, so a row cannot go into an Intent extra as it is.
         */
        private String zip;
        private String url_music;

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getUrl_music() {
            return url_music;
        }

        public void setUrl_music(String url_music) {
            this.url_music = url_music;
        }
    }
}
