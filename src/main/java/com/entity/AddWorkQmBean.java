/*
 * Holds a reply with a list of selectable scores, and makes each item equal to any other with the
 * same lid, so list and set lookups match scores across separate replies.
 */
package com.entity;

import java.util.List;

/**
 * Scores to pick for a homework; two items are the same score when their lid matches.
 */
public class AddWorkQmBean {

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

        /**
         * Equal when both lids match or both are null, and name is ignored: lid "7" named A equals
         * lid "7" named B, so List.contains, indexOf and remove find either one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof DataBean)) return false;
            DataBean other = (DataBean) o;
            return lid != null ? lid.equals(other.lid) : other.lid == null;
        }

        /**
         * Hashes lid alone to match equals, giving 0 for a null lid; changing lid while the item
         * is in a HashSet or is a HashMap key makes it unfindable.
         */
        @Override
        public int hashCode() {
            return lid != null ? lid.hashCode() : 0;
        }
    }
}
