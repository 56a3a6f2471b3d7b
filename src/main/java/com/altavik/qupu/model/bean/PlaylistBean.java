/*
 * Holds one playlist's id, title and num as strings. It can be passed between Android components
 * as a Parcelable, written to and read back from the parcel in a fixed field order.
 */
package com.altavik.qupu.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song list of the user.
 */
public class PlaylistBean implements Parcelable {

    private String id;
    private String title;
    private String num;

    public PlaylistBean() {
    }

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

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * Reads id, title and num in the same order that writeToParcel writes them; changing one order
     * without the other would put values into the wrong fields.
     */
    protected PlaylistBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        num = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(num);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<PlaylistBean> CREATOR = new Creator<PlaylistBean>() {
        @Override
        public PlaylistBean createFromParcel(Parcel in) {
            return new PlaylistBean(in);
        }

        @Override
        public PlaylistBean[] newArray(int size) {
            return new PlaylistBean[size];
        }
    };
}
