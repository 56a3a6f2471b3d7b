/*
 * Models a song comment reply. DataBean holds one InfoBean describing the song and two CommentBean
 * lists, comment_hot and comment_list, kept apart so either can be read without filtering the
 * other. InfoBean stores songs_author beside author, and songs_img beside cover_plan, each pair
 * independently, with nothing choosing between them.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.CommentBean;

import java.util.List;

public class SongCommentDataResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static, so it is built without an enclosing response instance.
     */
    public static class DataBean {
        private InfoBean info;
        /**
         * comment_hot and comment_list are separate references, and nothing here removes an entry
         * that appears in both.
         */
        private List<CommentBean> comment_hot;
        private List<CommentBean> comment_list;


        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<CommentBean> getComment_hot() {
            return comment_hot;
        }

        public void setComment_hot(List<CommentBean> comment_hot) {
            this.comment_hot = comment_hot;
        }

        public List<CommentBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentBean> comment_list) {
            this.comment_list = comment_list;
        }

        /**
         * Every field is a string with a plain getter and setter, so any field missing from the
         * reply reads as null.
         */
        public static class InfoBean {
            private String songs_name;
            private String songs_author;
            private String songs_img;
            /**
             * comment_num is a string, so a caller that needs the count must parse it.
             */
            private String comment_num;
            private String list_name;
            private String cover_plan;

            public String getList_name() {
                return list_name;
            }

            public void setList_name(String list_name) {
                this.list_name = list_name;
            }

            public String getCover_plan() {
                return cover_plan;
            }

            public void setCover_plan(String cover_plan) {
                this.cover_plan = cover_plan;
            }

            /**
             * author is separate from songs_author. Each has its own accessor, and setting one
             * never updates the other.
             */
            private String author;

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getSongs_name() {
                return songs_name;
            }

            public void setSongs_name(String songs_name) {
                this.songs_name = songs_name;
            }

            public String getSongs_img() {
                return songs_img;
            }

            public void setSongs_img(String songs_img) {
                this.songs_img = songs_img;
            }

            public String getSongs_author() {
                return songs_author;
            }

            public void setSongs_author(String songs_author) {
                this.songs_author = songs_author;
            }

            public String getComment_num() {
                return comment_num;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }
        }


    }
}
