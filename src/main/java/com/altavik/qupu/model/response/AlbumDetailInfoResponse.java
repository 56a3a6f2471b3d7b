/*
 * Maps the album detail reply. On top of the fields it inherits from BaseResponse, it holds one
 * AlbumData, which pairs an AlbumInfoBean describing the album with the album's songs as
 * SongBeanSimple entries. Every getter returns the stored reference, and no field has a default,
 * so absent keys leave nulls, zero or false.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.SongBeanSimple;

import java.util.List;

public class AlbumDetailInfoResponse extends BaseResponse {
    private AlbumData data;

    public AlbumData getData() {
        return data;
    }

    public void setData(AlbumData data) {
        this.data = data;
    }

    /**
     * AlbumData is static, so it can be created on its own without an enclosing response instance.
     */
    public static class AlbumData  {
        private AlbumInfoBean compilation;
        /**
         * songs_list uses SongBeanSimple, which is Parcelable, so an entry can be passed on to
         * another component without conversion.
         */
        private List<SongBeanSimple> songs_list;

        public AlbumInfoBean getCompilation() {
            return compilation;
        }

        public void setCompilation(AlbumInfoBean compilation) {
            this.compilation = compilation;
        }

        /**
         * Returns the list itself, so changes a caller makes to it show up in this object.
         */
        public List<SongBeanSimple> getSongs_list() {
            return songs_list;
        }

        public void setSongs_list(List<SongBeanSimple> songs_list) {
            this.songs_list = songs_list;
        }

        /**
         * Keeps play_count, collect_count, share_count and comment_count as strings but
         * songs_number as an int. When their keys are absent, the string counts read as null while
         * songs_number reads as 0.
         */
        public static class AlbumInfoBean {

            private String songs_name;
            private String songs_img;
            private String old_cover;
            private String singer_name;
            private String synopsis;
            private String play_count;
            private String collect_count;
            private String share_count;
            private String comment_count;
            private int songs_number;
            /**
             * is_collection is a primitive, so it reads as false when the reply never set it.
             */
            private boolean is_collection;

            public String getOld_cover() {
                return old_cover;
            }

            public void setOld_cover(String old_cover) {
                this.old_cover = old_cover;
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

            public String getSinger_name() {
                return singer_name;
            }

            public void setSinger_name(String singer_name) {
                this.singer_name = singer_name;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public String getPlay_count() {
                return play_count;
            }

            public void setPlay_count(String play_count) {
                this.play_count = play_count;
            }

            public String getCollect_count() {
                return collect_count;
            }

            public void setCollect_count(String collect_count) {
                this.collect_count = collect_count;
            }

            public String getShare_count() {
                return share_count;
            }

            public void setShare_count(String share_count) {
                this.share_count = share_count;
            }

            public String getComment_count() {
                return comment_count;
            }

            public void setComment_count(String comment_count) {
                this.comment_count = comment_count;
            }

            public int getSongs_number() {
                return songs_number;
            }

            public void setSongs_number(int songs_number) {
                this.songs_number = songs_number;
            }

            /**
             * The getter is named isIs_collection because the is-prefix for booleans is added to a
             * field name that already starts with is.
             */
            public boolean isIs_collection() {
                return is_collection;
            }

            public void setIs_collection(boolean is_collection) {
                this.is_collection = is_collection;
            }
        }

    }


}
