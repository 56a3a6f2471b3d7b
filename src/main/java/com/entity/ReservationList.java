/*
 * Holds a list response (boolean status, msg, List of DataBean) whose element type can be written
 * to and rebuilt from an Android Parcel. writeToParcel writes the nineteen String fields one after
 * another, and the Parcel constructor, reached through CREATOR, reads them back in the identical
 * order. That shared order is the whole format, since a Parcel stores values by position, not by
 * name. Only DataBean is Parcelable; the outer envelope cannot itself be put into a Parcel, only
 * its elements.
 */
package com.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg one applies; data stays null, not empty,
 * until setData is called, so iterate only after a null check.
 */
public class ReservationList {

    private boolean status;
    private String msg;
    private List<DataBean> data;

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

    /**
     * Stores the list reference as given with no copy, so later changes to the caller's list show
     * through getData().
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so no outer ReservationList is needed to create or unparcel an element.
     */
    public static class DataBean implements Parcelable {

        private String zhubo_id;
        private String zhubo_name;
        private String title_name;
        private String headerimg;
        private String shoufei;
        private String room_id;
        private String addtime;
        private String s_time;
        private String y_status;
        private String img;
        private String percent;
        private String video_shoufei;
        private String zhubo_truename;
        private String live_shoufei;
        private String total_num;
        private String status;
        private String yid;
        private String content;
        private String teacher_info;

        /**
         * The only constructor, and protected, so code outside com.entity and its subclasses
         * cannot call new DataBean(); elements come from CREATOR or from construction inside the
         * package. Reads must stay in exactly the order writeToParcel writes. If the first two
         * reads were swapped, a bean written with percent "50" and yid "7" would come back with
         * percent "7" and yid "50".
         */
        protected DataBean(Parcel in) {
            // Parcel.readString returns null where null was written, so null fields survive the
            // round trip.
            percent = in.readString();
            yid = in.readString();
            zhubo_id = in.readString();
            headerimg = in.readString();
            zhubo_name = in.readString();
            s_time = in.readString();
            title_name = in.readString();
            status = in.readString();
            room_id = in.readString();
            addtime = in.readString();
            img = in.readString();
            live_shoufei = in.readString();
            video_shoufei = in.readString();
            content = in.readString();
            zhubo_truename = in.readString();
            y_status = in.readString();
            shoufei = in.readString();
            total_num = in.readString();
            teacher_info = in.readString();
        }

        /**
         * Android looks up a public static final field named CREATOR to rebuild a Parcelable, so
         * renaming or removing it breaks reading the bean back.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which consumes nineteen strings from the
                // current read position.
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Allocates an array of the given length filled with nulls; it creates no beans.
                return new DataBean[size];
            }
        };

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getYid() {
            return yid;
        }

        public void setYid(String yid) {
            this.yid = yid;
        }

        public String getZhubo_truename() {
            return zhubo_truename;
        }

        public void setZhubo_truename(String zhubo_truename) {
            this.zhubo_truename = zhubo_truename;
        }

        public String getY_status() {
            return y_status;
        }

        public void setY_status(String y_status) {
            this.y_status = y_status;
        }

        public String getShoufei() {
            return shoufei;
        }

        public void setShoufei(String shoufei) {
            this.shoufei = shoufei;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(String teacher_info) {
            this.teacher_info = teacher_info;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getZhubo_id() {
            return zhubo_id;
        }

        public void setZhubo_id(String zhubo_id) {
            this.zhubo_id = zhubo_id;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getZhubo_name() {
            return zhubo_name;
        }

        public void setZhubo_name(String zhubo_name) {
            this.zhubo_name = zhubo_name;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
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

        /**
         * 0 reports no special contents such as file descriptors, which fits a bean whose fields
         * are all Strings.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The flags argument is ignored; every call writes the same nineteen strings in the same
         * order. Adding a field means one write here and one read at the matching position in the
         * Parcel constructor, or every later field shifts by one.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(percent);
            dest.writeString(yid);
            dest.writeString(zhubo_id);
            dest.writeString(headerimg);
            dest.writeString(zhubo_name);
            dest.writeString(s_time);
            dest.writeString(title_name);
            dest.writeString(status);
            dest.writeString(room_id);
            dest.writeString(addtime);
            dest.writeString(img);
            dest.writeString(live_shoufei);
            dest.writeString(video_shoufei);
            dest.writeString(content);
            dest.writeString(zhubo_truename);
            dest.writeString(y_status);
            dest.writeString(shoufei);
            dest.writeString(total_num);
            // teacher_info is written last and read last, so a field appended after it leaves all
            // earlier positions unchanged.
            dest.writeString(teacher_info);
        }

        /**
         * Lists all nineteen fields in the Parcel order; a null field prints as the word null
         * inside quotes, e.g. yid='null', which looks the same as the literal string "null".
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "percent='" + percent + '\'' +
                    ", yid='" + yid + '\'' +
                    ", zhubo_id='" + zhubo_id + '\'' +
                    ", headerimg='" + headerimg + '\'' +
                    ", zhubo_name='" + zhubo_name + '\'' +
                    ", s_time='" + s_time + '\'' +
                    ", title_name='" + title_name + '\'' +
                    ", status='" + status + '\'' +
                    ", room_id='" + room_id + '\'' +
                    ", addtime='" + addtime + '\'' +
                    ", img='" + img + '\'' +
                    ", live_shoufei='" + live_shoufei + '\'' +
                    ", video_shoufei='" + video_shoufei + '\'' +
                    ", content='" + content + '\'' +
                    ", zhubo_truename='" + zhubo_truename + '\'' +
                    ", y_status='" + y_status + '\'' +
                    ", shoufei='" + shoufei + '\'' +
                    ", total_num='" + total_num + '\'' +
                    ", teacher_info='" + teacher_info + '\'' +
                    '}';
        }
    }
}
