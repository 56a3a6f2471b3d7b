/*
 * Carries a song's two middle ids, its name, the zip string, a flag read from the JSON key
 * integral and an accompaniment boolean. Because it implements Parcelable, it can be handed
 * between Android components as a Parcel: writeToParcel writes the fields, and the Parcel
 * constructor, reached through CREATOR, reads them back.
 */
package com.altavik.qupu.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SongBeanSimple implements Parcelable {
    private String middle_compilation_id;
    private String middle_song_list_id;
    private String list_name;
    private String zip;
    /**
     * Gson fills vipFlag from the JSON key named integral, so the Java name and the wire name
     * differ. Changing the annotation value would leave this field unset.
     */
    @SerializedName("integral")
    private String vipFlag;
    /**
     *  带伴奏曲谱
     */
    private boolean accompaniment_exist;

    public String getMiddle_compilation_id() {
        return middle_compilation_id;
    }

    public void setMiddle_compilation_id(String middle_compilation_id) {
        this.middle_compilation_id = middle_compilation_id;
    }

    public String getMiddle_song_list_id() {
        return middle_song_list_id;
    }

    public void setMiddle_song_list_id(String middle_song_list_id) {
        this.middle_song_list_id = middle_song_list_id;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.middle_compilation_id);
        dest.writeString(this.middle_song_list_id);
        dest.writeString(this.list_name);
        dest.writeString(this.zip);
        dest.writeString(this.vipFlag);
        // The boolean is written as 1 or 0. The reader maps 1 to true and any other int to false.
        dest.writeInt(this.accompaniment_exist ? 1 : 0);
    }

    public SongBeanSimple() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. A mismatch would shift every
     * field that follows it.
     */
    protected SongBeanSimple(Parcel in) {
        this.middle_compilation_id = in.readString();
        this.middle_song_list_id = in.readString();
        this.list_name = in.readString();
        this.zip = in.readString();
        this.vipFlag = in.readString();
        this.accompaniment_exist = in.readInt() == 1;
    }

    /**
     * CREATOR is the static hook the Parcelable machinery looks up to rebuild instances. newArray
     * only allocates the array and leaves each slot null.
     */
    public static final Parcelable.Creator<SongBeanSimple> CREATOR = new Parcelable.Creator<SongBeanSimple>() {
        @Override
        public SongBeanSimple createFromParcel(Parcel source) {
            return new SongBeanSimple(source);
        }

        @Override
        public SongBeanSimple[] newArray(int size) {
            return new SongBeanSimple[size];
        }
    };

    public boolean isAccompaniment_exist() {
        return accompaniment_exist;
    }

    public void setAccompaniment_exist(boolean accompaniment_exist) {
        this.accompaniment_exist = accompaniment_exist;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
