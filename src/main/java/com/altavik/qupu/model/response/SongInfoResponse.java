/*
 * Carries a song page reply: data wraps one SongInfoBean describing the song, plus five lists for
 * its compilations, same-name songs and three kinds of productions. The nested classes are plain
 * holders with one getter and setter per field and no logic, so every value, counts included,
 * comes through as given. Nothing is validated here. Unset references stay null and unset
 * primitives stay 0 or false.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.CompilationBean;
import com.altavik.qupu.model.bean.VideoProductionBean;
import java.util.List;

/**
 * A song's page: the song, its albums, songs of the same name, and the productions made on it.
 */
public class SongInfoResponse extends BaseResponse {

    /**
     * Null until setData runs, and every part below is reached through it, so callers check it
     * first.
     */
    private SongInfoData data;

    public SongInfoData getData() {
        return data;
    }

    public void setData(SongInfoData data) {
        // Stores the reference as given, so passing null clears the whole page.
        this.data = data;
    }

    /**
     * Groups the page's six parts. Each list is null rather than empty when never set, so a caller
     * must tell the two apart before iterating.
     */
    public static class SongInfoData {

        /**
         * The only single-object part; its fields describe the song itself.
         */
        private SongInfoBean song_info;
        /**
         * CompilationBean and VideoProductionBean are imported from the bean package, while the
         * other three element types are nested in this class.
         */
        private List<CompilationBean> compilations;
        private List<SameNameBean> same_name;
        /**
         * song_production and music_production hold beans of the same shape except for the third
         * text field, author versus nickname. Because they are separate classes, one cannot stand
         * in for the other without copying fields.
         */
        private List<SongProductionBean> song_production;
        private List<MusicProductionBean> music_production;
        private List<VideoProductionBean> video_production;

        /**
         * May be null even when the lists are filled, since each part is set on its own.
         */
        public SongInfoBean getSong_info() {
            return song_info;
        }

        public void setSong_info(SongInfoBean song_info) {
            this.song_info = song_info;
        }

        /**
         * Returns the stored list itself, so adding to or clearing the result changes this object.
         */
        public List<CompilationBean> getCompilations() {
            return compilations;
        }

        public void setCompilations(List<CompilationBean> compilations) {
            this.compilations = compilations;
        }

        /**
         * Null and empty both leave nothing to show, but only an empty list is safe to iterate.
         */
        public List<SameNameBean> getSame_name() {
            return same_name;
        }

        public void setSame_name(List<SameNameBean> same_name) {
            this.same_name = same_name;
        }

        public List<SongProductionBean> getSong_production() {
            return song_production;
        }

        public void setSong_production(List<SongProductionBean> song_production) {
            this.song_production = song_production;
        }

        public List<MusicProductionBean> getMusic_production() {
            return music_production;
        }

        public void setMusic_production(List<MusicProductionBean> music_production) {
            this.music_production = music_production;
        }

        public List<VideoProductionBean> getVideo_production() {
            return video_production;
        }

        public void setVideo_production(List<VideoProductionBean> video_production) {
            this.video_production = video_production;
        }

        /**
         * integral "0" is a free score; accompany 1 when an accompaniment exists.
         */
        public static class SongInfoBean {

            /**
             * Every field here is a String except accompany and is_like, so numeric use needs
             * parsing, and an empty or non-numeric text makes that parsing fail.
             */
            private String lid;
            private String list_name;
            private String singer_name;
            private String cover_plan;
            private String describe;
            private String list_bofang;
            private String list_shoucang;
            private String comment_num;
            private String print_num;
            /**
             * A String, so the comparison with "0" from the class comment must use equals; ==
             * would compare references.
             */
            private String integral;
            /**
             * Primitive, so an unset value reads as 0 and cannot be told apart from an explicit 0.
             */
            private int accompany;
            /**
             * Primitive boolean, so unset reads as false. The getter is isIs_like because the
             * field name already starts with is.
             */
            private boolean is_like;
            /**
             * Kept as plain text; nothing here checks or parses it.
             */
            private String zip;

            public String getLid() {
                return lid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public String getList_name() {
                return list_name;
            }

            public void setList_name(String list_name) {
                this.list_name = list_name;
            }

            public String getSinger_name() {
                return singer_name;
            }

            public void setSinger_name(String singer_name) {
                this.singer_name = singer_name;
            }

            public String getCover_plan() {
                return cover_plan;
            }

            public void setCover_plan(String cover_plan) {
                this.cover_plan = cover_plan;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getList_bofang() {
                return list_bofang;
            }

            public void setList_bofang(String list_bofang) {
                this.list_bofang = list_bofang;
            }

            public String getList_shoucang() {
                return list_shoucang;
            }

            public void setList_shoucang(String list_shoucang) {
                this.list_shoucang = list_shoucang;
            }

            public String getComment_num() {
                return comment_num;
            }

            public void setComment_num(String comment_num) {
                this.comment_num = comment_num;
            }

            public String getPrint_num() {
                return print_num;
            }

            public void setPrint_num(String print_num) {
                this.print_num = print_num;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public int getAccompany() {
                return accompany;
            }

            public void setAccompany(int accompany) {
                this.accompany = accompany;
            }

            public boolean isIs_like() {
                return is_like;
            }

            public void setIs_like(boolean is_like) {
                this.is_like = is_like;
            }

            public String getZip() {
                return zip;
            }

            public void setZip(String zip) {
                this.zip = zip;
            }
        }

        /**
         * Shares lid, list_name, cover_plan, list_bofang and list_shoucang with SongInfoBean but
         * names the person author rather than singer_name. It carries none of the song-only fields
         * such as integral or accompany.
         */
        public static class SameNameBean {

            private String lid;
            private String list_name;
            private String author;
            private String cover_plan;
            private String list_bofang;
            private String list_shoucang;

            public String getLid() {
                return lid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public String getList_name() {
                return list_name;
            }

            public void setList_name(String list_name) {
                this.list_name = list_name;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getCover_plan() {
                return cover_plan;
            }

            public void setCover_plan(String cover_plan) {
                this.cover_plan = cover_plan;
            }

            public String getList_bofang() {
                return list_bofang;
            }

            public void setList_bofang(String list_bofang) {
                this.list_bofang = list_bofang;
            }

            public String getList_shoucang() {
                return list_shoucang;
            }

            public void setList_shoucang(String list_shoucang) {
                this.list_shoucang = list_shoucang;
            }
        }

        /**
         * Keyed by id rather than lid. play_num and like_num are text, so sorting them as Strings
         * would put "10" before "9".
         */
        public static class SongProductionBean {

            private String id;
            private String title;
            private String author;
            private String image;
            /**
             * Text count; a caller formatting it must handle null as well as digits.
             */
            private String play_num;
            private String like_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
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
        }

        /**
         * Same fields as SongProductionBean except nickname in place of author, so code showing
         * either list must read a different getter for the person's name.
         */
        public static class MusicProductionBean {

            private String id;
            private String title;
            private String nickname;
            private String image;
            private String play_num;
            private String like_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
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
        }
    }
}
