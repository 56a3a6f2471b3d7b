/*
 * Holds an id, title and count as strings and implements Parcelable, so instances can be put into
 * an Intent or Bundle. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song list (playlist): id, title and the number of songs in it.
 */
public class Songs implements Parcelable {

    private String id;
    private String title;
    private String num;

    public Songs() {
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
     * Reads id, title and num in the order writeToParcel wrote them. A new field has to be added
     * at the same position in both methods, or the values will shift.
     */
    protected Songs(Parcel in) {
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
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<Songs> CREATOR = new Creator<Songs>() {
        @Override
        public Songs createFromParcel(Parcel in) {
            return new Songs(in);
        }

        @Override
        public Songs[] newArray(int size) {
            return new Songs[size];
        }
    };
}
