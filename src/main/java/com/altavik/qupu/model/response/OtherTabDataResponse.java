/*
 * Nests Data beside the common reply fields. Data holds two parallel sections, compilation and
 * songs, each with its own title and its own list of CompilationBean or SingleSongBean items.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.CompilationBean;
import com.altavik.qupu.model.bean.SingleSongBean;
import java.util.List;

/**
 * A category tab: its albums and its songs.
 */
public class OtherTabDataResponse extends BaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Either section may be null if it was never set, and each section's title is independent
         * of the other's.
         */
        private CompilationDataBean compilation;
        private SongsData songs;

        public CompilationDataBean getCompilation() {
            return compilation;
        }

        public void setCompilation(CompilationDataBean compilation) {
            this.compilation = compilation;
        }

        public SongsData getSongs() {
            return songs;
        }

        public void setSongs(SongsData songs) {
            this.songs = songs;
        }

        /**
         * CompilationDataBean and SongsData share the same title-plus-data shape and differ only
         * in the item type of the list.
         */
        public static class CompilationDataBean {

            private String title;
            /**
             * This data is a list of CompilationBean; the outer Data class is a different type
             * despite the similar name.
             */
            private List<CompilationBean> data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<CompilationBean> getData() {
                return data;
            }

            public void setData(List<CompilationBean> data) {
                this.data = data;
            }
        }

        public static class SongsData {

            private String title;
            /**
             * Holds SingleSongBean items, not the SongBean2 type from the bean package.
             */
            private List<SingleSongBean> data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<SingleSongBean> getData() {
                return data;
            }

            public void setData(List<SingleSongBean> data) {
                this.data = data;
            }
        }
    }
}
