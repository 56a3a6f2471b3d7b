/*
 * Models the recommendation page reply: one RecommendData holding five lists for the page's
 * sections, each with a plain getter and setter. Two of them, newest_songs and
 * more_recommend_songs, share the SongBean2 element type. The others hold CompilationBean,
 * VideoProductionBean and BannerBean entries.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.BannerBean;
import com.altavik.qupu.model.bean.CompilationBean;
import com.altavik.qupu.model.bean.SongBean2;
import com.altavik.qupu.model.bean.VideoProductionBean;

import java.util.List;

public class RecommendPageResponse extends BaseResponse {

    private RecommendData data;

    /**
     * Nothing here defaults the lists to empty, so a section that was never set reads as null and
     * needs a null check before iterating.
     */
    public RecommendData getData() {
        return data;
    }

    public void setData(RecommendData data) {
        this.data = data;
    }

    /**
     * RecommendData is static, so it is built without a RecommendPageResponse instance.
     */
    public static class RecommendData {
        /**
         * 最新歌曲
         */
        private List<SongBean2> newest_songs;
        /**
         * 热门专辑
         */
        private List<CompilationBean> hot_compilations;
        private List<VideoProductionBean> more_recommend_video;
        private List<SongBean2> more_recommend_songs;
        /**
         * 轮播图
         */
        private List<BannerBean> banner;

        public List<SongBean2> getNewest_songs() {
            return newest_songs;
        }

        public void setNewest_songs(List<SongBean2> newest_songs) {
            this.newest_songs = newest_songs;
        }

        /**
         * hot_compilations uses CompilationBean, the same element type as the album list in the
         * singer detail replies, so those replies yield the same element type.
         */
        public List<CompilationBean> getHot_compilations() {
            return hot_compilations;
        }

        public void setHot_compilations(List<CompilationBean> hot_compilations) {
            this.hot_compilations = hot_compilations;
        }

        public List<VideoProductionBean> getMore_recommend_video() {
            return more_recommend_video;
        }

        public void setMore_recommend_video(List<VideoProductionBean> more_recommend_video) {
            this.more_recommend_video = more_recommend_video;
        }

        /**
         * Returns the stored list reference, so edits a caller makes to it are seen by every later
         * reader of this object.
         */
        public List<SongBean2> getMore_recommend_songs() {
            return more_recommend_songs;
        }

        public void setMore_recommend_songs(List<SongBean2> more_recommend_songs) {
            this.more_recommend_songs = more_recommend_songs;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }
    }
}
