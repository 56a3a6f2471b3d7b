/*
 * Holds a reply flag and a list of lesson entries. Each DataBean can be flattened into an Android
 * Parcel and rebuilt from one. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order, and CREATOR is the object Android uses to rebuild entries.
 */
package com.altavik.mine.zb.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Lessons of a training course; status is the lesson's live state.
 */
public class TrianingCourseInfo {

    /**
     * This reply-level flag is a boolean, separate from each entry's int status.
     */
    private boolean status;
    /**
     * Null until setData runs. The outer class is not Parcelable, so only the entries themselves
     * can be parcelled.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {

        private String room_id;
        private String title_name;
        private String s_time;
        private String url;
        private String shoufei;
        private String video_shoufei;
        /**
         * Travels through writeInt and readInt; its range is never checked.
         */
        private int status;

        /**
         * A public no-argument constructor beside the Parcel one, so entries can also be created
         * empty and filled through the setters.
         */
        public DataBean() {
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShoufei() {
            return shoufei;
        }

        public void setShoufei(String shoufei) {
            this.shoufei = shoufei;
        }

        public String getVideo_shoufei() {
            return video_shoufei;
        }

        public void setVideo_shoufei(String video_shoufei) {
            this.video_shoufei = video_shoufei;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Reads in exactly the order writeToParcel writes: six strings, then one int. Adding or
         * moving a field in only one of the two methods shifts every later read onto the wrong
         * field.
         */
        protected DataBean(Parcel in) {
            room_id = in.readString();
            title_name = in.readString();
            s_time = in.readString();
            url = in.readString();
            shoufei = in.readString();
            video_shoufei = in.readString();
            status = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(room_id);
            dest.writeString(title_name);
            dest.writeString(s_time);
            dest.writeString(url);
            dest.writeString(shoufei);
            dest.writeString(video_shoufei);
            dest.writeInt(status);
        }

        @Override
        public int describeContents() {
            // Zero means the parcelled data holds no file descriptors or other special objects.
            return 0;
        }

        /**
         * Android finds this field by the name CREATOR when it unparcels. createFromParcel
         * delegates to the protected constructor, and newArray returns a null-filled array of the
         * requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
