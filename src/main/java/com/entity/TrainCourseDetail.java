/*
 * Carries a course list response (status, message and a list of DataBean rows) and lets Android
 * pass it between components by flattening it into a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel holds values by
 * position rather than by name. CREATOR is how the platform reaches that constructor. The list is
 * written with writeTypedList, so each row goes through DataBean.writeToParcel and is read back
 * through DataBean.CREATOR.
 */
package com.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <pre>
 *     desc  : 培训课程实体类
 * </pre>
 */

public class TrainCourseDetail implements Parcelable {

    /**
     * The platform uses this to rebuild instances, and it must stay a public static field named
     * CREATOR for Parcel readers to find it.
     */
    public static final Creator<TrainCourseDetail> CREATOR = new Creator<TrainCourseDetail>() {
        @Override
        public TrainCourseDetail createFromParcel(Parcel in) {
            return new TrainCourseDetail(in);
        }

        @Override
        public TrainCourseDetail[] newArray(int size) {
            // Used when an array of this type is read; it only allocates, leaving every slot null.
            return new TrainCourseDetail[size];
        }
    };

    private boolean status;
    private String msg;
    private List<DataBean> data;

    public TrainCourseDetail() {
    }

    /**
     * Reads back in writeToParcel order: one byte, one String, then a typed list. Swapping any two
     * reads would shift every later value.
     */
    protected TrainCourseDetail(Parcel in) {
        // Any nonzero byte decodes to true; writeToParcel writes only 1 or 0.
        status = in.readByte() != 0;
        msg = in.readString();
        // Rebuilds each element with DataBean.CREATOR. A list written as null comes back as null
        // rather than empty.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as a byte; for example, true becomes 1.
        dest.writeByte((byte) (this.status ? 1 : 0));
        dest.writeString(this.msg);
        dest.writeTypedList(this.data);
    }

    /**
     * One course row. Its Parcel form is ten Strings in field order followed by one byte for
     * isOrder, so the constructor and writeToParcel below must change together when a field is
     * added.
     */
    public static class DataBean implements Parcelable {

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

        private String room_id;
        private String zhubo_id;
        private String zhubo_name;
        private String title_name;
        private String s_time;
        private String url;
        private String status;
        private String live_shoufei;
        private String video_shoufei;
        private String buy;

        /**
         * Has the accessors isOrder() and setOrder(boolean), and is carried through the Parcel
         * like the String fields.
         */
        private boolean isOrder;

        /**
         * Lists all eleven fields; a null String prints as 'null' inside the quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "room_id='" + room_id + '\'' +
                    ", zhubo_id='" + zhubo_id + '\'' +
                    ", zhubo_name='" + zhubo_name + '\'' +
                    ", title_name='" + title_name + '\'' +
                    ", s_time='" + s_time + '\'' +
                    ", url='" + url + '\'' +
                    ", status='" + status + '\'' +
                    ", live_shoufei='" + live_shoufei + '\'' +
                    ", video_shoufei='" + video_shoufei + '\'' +
                    ", buy='" + buy + '\'' +
                    ", isOrder=" + isOrder +
                    '}';
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            room_id = in.readString();
            zhubo_id = in.readString();
            zhubo_name = in.readString();
            title_name = in.readString();
            s_time = in.readString();
            url = in.readString();
            status = in.readString();
            live_shoufei = in.readString();
            video_shoufei = in.readString();
            buy = in.readString();
            isOrder = in.readByte() != 0;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getZhubo_id() {
            return zhubo_id;
        }

        public void setZhubo_id(String zhubo_id) {
            this.zhubo_id = zhubo_id;
        }

        public String getZhubo_name() {
            return zhubo_name;
        }

        public void setZhubo_name(String zhubo_name) {
            this.zhubo_name = zhubo_name;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLive_shoufei() {
            return live_shoufei;
        }

        public void setLive_shoufei(String live_shoufei) {
            this.live_shoufei = live_shoufei;
        }

        public String getVideo_shoufei() {
            return video_shoufei;
        }

        public void setVideo_shoufei(String video_shoufei) {
            this.video_shoufei = video_shoufei;
        }

        public String getBuy() {
            return buy;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public boolean isOrder() {
            return isOrder;
        }

        public void setOrder(boolean order) {
            isOrder = order;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.room_id);
            dest.writeString(this.zhubo_id);
            dest.writeString(this.zhubo_name);
            dest.writeString(this.title_name);
            dest.writeString(this.s_time);
            dest.writeString(this.url);
            dest.writeString(this.status);
            dest.writeString(this.live_shoufei);
            dest.writeString(this.video_shoufei);
            dest.writeString(this.buy);
            // Written last so it lines up with the final readByte in the Parcel constructor.
            dest.writeByte((byte) (this.isOrder ? 1 : 0));
        }
    }
}
