/*
 * Models a singer reply that does not extend BaseResponse; it declares its own boolean status next
 * to a DataBean. DataBean has the same fields as SingerDetailInfoResponse.SingerInfoBean, so the
 * two shapes read alike but are separate types and cannot be assigned to each other.
 */
package com.altavik.qupu.model.response;

import com.altavik.qupu.model.bean.CompilationBean;
import com.altavik.qupu.model.bean.SingerBean;
import com.altavik.qupu.model.bean.SongBean;

import java.util.List;

public class SingerInfoResponse {

    /**
     * status is a primitive, so it reads as false when never set. A caller cannot tell an absent
     * status from a false one.
     */
    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static, so it can be built without an enclosing SingerInfoResponse.
     */
    public static class DataBean {

        private SingerBean singer_info;
        private int compilation_count;
        private int songs_count;
        private List<CompilationBean> compilations;
        private List<SongBean> songs_list;

        public SingerBean getSinger_info() {
            return singer_info;
        }

        public void setSinger_info(SingerBean singer_info) {
            this.singer_info = singer_info;
        }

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
