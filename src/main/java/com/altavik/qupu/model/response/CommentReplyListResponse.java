/*
 * Reuses CommentBean for both the parent comment and its replies, so each reply has the same
 * fields, including reply_count and is_like.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.CommentBean;
import java.util.List;

/**
 * A comment (info) with one page of its replies (list).
 */
public class CommentReplyListResponse extends BaseResponse {

    /**
     * data, info and list are all null until set, so each level needs a null check before use.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private CommentBean info;
        private List<CommentBean> list;

        public CommentBean getInfo() {
            return info;
        }

        public void setInfo(CommentBean info) {
            this.info = info;
        }

        public List<CommentBean> getList() {
            return list;
        }

        public void setList(List<CommentBean> list) {
            this.list = list;
        }
    }
}
