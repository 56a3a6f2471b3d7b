/*
 * Models a singer detail reply: the inherited BaseResponse fields plus one SingerInfoBean. That
 * bean holds the singer, two int counts, the albums as CompilationBean entries and the songs as
 * SongBean entries.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.CompilationBean;
import com.altavik.qupu.model.bean.SingerBean;
import com.altavik.qupu.model.bean.SongBean;

import java.util.List;

public class SingerDetailInfoResponse extends BaseResponse {

    private SingerInfoBean data;

    public SingerInfoBean getData() {
        return data;
    }

    public void setData(SingerInfoBean data) {
        this.data = data;
    }

    /**
     * Has the same field set as SingerInfoResponse.DataBean, but it is reached through a response
     * that extends BaseResponse.
     */
    public static class SingerInfoBean {

        /**
         *  歌手信息
         */
        private SingerBean singer_info;
        /**
         * 专辑数目
         */
        private int compilation_count;
        /**
         * 节目数目
         */
        private int songs_count;


        /**
         * 专辑列表
         */
        private List<CompilationBean> compilations;
        /**
         * songs_list holds full SongBean entries. Nothing here ties its size to songs_count, so
         * the two can differ.
         */
        private List<SongBean> songs_list;

        public SingerBean getSinger_info() {
            return singer_info;
        }

        public void setSinger_info(SingerBean singer_info) {
            this.singer_info = singer_info;
        }

        /**
         * The counts are ints, so a missing value reads as 0, while the lists read as null.
         */
        public int getCompilation_count() {
            return compilation_count;
        }

        public void setCompilation_count(int compilation_count) {
            this.compilation_count = compilation_count;
        }

        public int getSongs_count() {
            return songs_count;
        }

        public void setSongs_count(int songs_count) {
            this.songs_count = songs_count;
        }

        public List<CompilationBean> getCompilations() {
            return compilations;
        }

        public void setCompilations(List<CompilationBean> compilations) {
            this.compilations = compilations;
        }

        public List<SongBean> getSongs_list() {
            return songs_list;
        }

        public void setSongs_list(List<SongBean> songs_list) {
            this.songs_list = songs_list;
        }
    }
}
