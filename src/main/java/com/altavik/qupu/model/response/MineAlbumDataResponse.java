/*
 * Nests a MineAlbumData object beside the common status and error fields. It groups three
 * independent lists, each null until its setter runs, and its two nested item types each pair a
 * type string with a number.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.PlaylistBean;
import java.util.List;

/**
 * The "mine" page: counters on top, the user's song lists, and the counts of original works.
 */
public class MineAlbumDataResponse extends BaseResponse {

    private MineAlbumData data;

    public MineAlbumData getData() {
        return data;
    }

    public void setData(MineAlbumData data) {
        this.data = data;
    }

    public static class MineAlbumData {

        /**
         * The three lists are not linked: nothing ties an entry in top to an entry in playlist or
         * production.
         */
        private List<TopBean> top;
        private List<PlaylistBean> playlist;
        private List<ProductionBean> production;

        public List<TopBean> getTop() {
            return top;
        }

        public void setTop(List<TopBean> top) {
            this.top = top;
        }

        public List<PlaylistBean> getPlaylist() {
            return playlist;
        }

        public void setPlaylist(List<PlaylistBean> playlist) {
            this.playlist = playlist;
        }

        public List<ProductionBean> getProduction() {
            return production;
        }

        public void setProduction(List<ProductionBean> production) {
            this.production = production;
        }

        /**
         * type: love_songs, love_compilation, download_songs, homeworks or browsing_history.
         */
        public static class TopBean {

            private String type;
            /**
             * number is a String here but an Integer in ProductionBean, so this count needs
             * parsing before any arithmetic.
             */
            private String number;

            /**
             * type is stored as any string; nothing here limits it to the listed values.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }

        /**
         * type: song, music or video.
         */
        public static class ProductionBean {

            private String type;
            /**
             * A boxed Integer, so it can be null; unboxing it to int without a check throws
             * NullPointerException.
             */
            private Integer number;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public Integer getNumber() {
                return number;
            }

            public void setNumber(Integer number) {
                this.number = number;
            }
        }
    }
}
