/*
 * Nests a DataBean beside the common reply fields. DataBean pairs one InfoBean, which describes
 * the production, with a list of CommentBean entries. InfoBean carries the production's text,
 * media, counters, author fields and follow flag as plain fields with getters and setters.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.CommentBean;
import java.util.List;

/**
 * A production (video or accompaniment) with one page of its comments.
 */
public class ProductionInfoResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * info and comment_list are independent, so either can be null while the other is set.
         */
        private InfoBean info;
        /**
         * Comments reuse CommentBean, the same type CommentReplyListResponse uses, so each comment
         * here carries its own reply_count and is_like.
         */
        private List<CommentBean> comment_list;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<CommentBean> getComment_list() {
            return comment_list;
        }

        public void setComment_list(List<CommentBean> comment_list) {
            this.comment_list = comment_list;
        }

        /**
         * gz_state: whether the user follows the author.
         */
        public static class InfoBean {

            private String title;
            private String intro;
            private String image;
            /**
             * file and image are separate strings, and nothing here checks that either is present.
             */
            private String file;
            private String create_time;
            /**
             * play_num and like_num are text, so they must be parsed before any arithmetic.
             */
            private String play_num;
            private String like_num;
            private String nickname;
            private String avatar;
            /**
             * user_id, nickname and avatar are stored separately, and nothing keeps them in step.
             */
            private String user_id;
            /**
             * A primitive boolean, so it reads false until it is set.
             */
            private boolean gz_state;

            /**
             * title and intro are stored as given, with no trimming or length limit.
             */
            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getPlay_num() {
                return play_num;
            }

            public void setPlay_num(String play_num) {
                this.play_num = play_num;
            }

            public String getLike_num() {
                return like_num;
            }

            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            /**
             * Although the field is boolean, this getter uses get rather than is, so it is
             * getGz_state, unlike CommentBean's isIs_like.
             */
            public boolean getGz_state() {
                return gz_state;
            }

            public void setGz_state(boolean gz_state) {
                this.gz_state = gz_state;
            }
        }
    }
}
