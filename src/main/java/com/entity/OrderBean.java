/*
 * Parcelable response holder with a boolean status, a message and a list of DataBean order
 * records, so a whole result can be placed in an Intent or Bundle. The writeToParcel method and
 * the Parcel constructor must handle the fields in the same order. DataBean likewise writes and
 * reads its seven strings in matching order, and the CREATOR on each class rebuilds instances from
 * a Parcel.
 */
package com.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderBean implements Parcelable {

    private boolean status;
    private String message;
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Android locates this through the public static field named CREATOR when unparcelling, so its
     * name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel stores the boolean as a byte, 1 for true and 0 for false, and the constructor
        // reads any nonzero byte back as true.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
        dest.writeString(this.message);
        // Pairs with createTypedArrayList in the constructor; a null list is written as a marker
        // and read back as null.
        dest.writeTypedList(this.data);
    }

    /**
     * Empty constructor for building an instance directly before the setters fill it.
     */
    public OrderBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: status byte, then message, then the list.
     * Changing either side alone misreads every later field.
     */
    protected OrderBean(Parcel in) {
        this.status = in.readByte() != 0;
        this.message = in.readString();
        // Relies on DataBean.CREATOR to rebuild each list element.
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Parcelable itself because writeTypedList writes each element through its writeToParcel.
     */
    public static class DataBean implements Parcelable {

        private String go_name;
        private String go_num;
        private String go_money;
        private String go_userid;
        private String go_time;
        private String go_status;
        private String go_kind;

        public String getGo_name() {
            return go_name;
        }

        public void setGo_name(String go_name) {
            this.go_name = go_name;
        }

        public String getGo_num() {
            return go_num;
        }

        public void setGo_num(String go_num) {
            this.go_num = go_num;
        }

        public String getGo_money() {
            return go_money;
        }

        public void setGo_money(String go_money) {
            this.go_money = go_money;
        }

        public String getGo_userid() {
            return go_userid;
        }

        public void setGo_userid(String go_userid) {
            this.go_userid = go_userid;
        }

        public String getGo_time() {
            return go_time;
        }

        public void setGo_time(String go_time) {
            this.go_time = go_time;
        }

        public String getGo_status() {
            return go_status;
        }

        public void setGo_status(String go_status) {
            this.go_status = go_status;
        }

        public String getGo_kind() {
            return go_kind;
        }

        public void setGo_kind(String go_kind) {
            this.go_kind = go_kind;
        }

        @Override
        public String toString() {
            // Lists all seven fields in declaration order, each single-quoted.
            return "DataBean{" +
                    "go_name='" + go_name + '\'' +
                    ", go_num='" + go_num + '\'' +
                    ", go_money='" + go_money + '\'' +
                    ", go_userid='" + go_userid + '\'' +
                    ", go_time='" + go_time + '\'' +
                    ", go_status='" + go_status + '\'' +
                    ", go_kind='" + go_kind + '\'' +
                    '}';
        }

        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes seven strings in a fixed order that the DataBean(Parcel) constructor mirrors,
            // so a new field must be added to both at the same position.
            dest.writeString(this.go_name);
            dest.writeString(this.go_num);
            dest.writeString(this.go_money);
            dest.writeString(this.go_userid);
            dest.writeString(this.go_time);
            dest.writeString(this.go_status);
            dest.writeString(this.go_kind);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.go_name = in.readString();
            this.go_num = in.readString();
            this.go_money = in.readString();
            this.go_userid = in.readString();
            this.go_time = in.readString();
            this.go_status = in.readString();
            this.go_kind = in.readString();
        }
    }

}
