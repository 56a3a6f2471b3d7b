/*
 * Holds a nested result: a top-level boolean flag and message around one DataBean record, which in
 * turn carries a list of KeBean entries. All three classes are plain field holders. Every getter
 * returns the stored field as is and every setter replaces it, with no validation, conversion or
 * copying. A fresh instance has false and null strings, with data and ke null until something sets
 * them. Readers go outer bean, then getData(), then getData().getKe(), null-checking each step.
 */
package com.entity;

import java.util.List;

/**
 * No constructor is declared, so the implicit public no-arg one is used; data stays null until
 * setData is called, so callers must check getData() before reading the record.
 */
public class OrderDetailBean {

    /**
     * A primitive boolean, so an unset or missing value reads as false and cannot be told apart
     * from an explicit false.
     */
    private boolean status;
    private String message;
    /**
     * A single record, not a list; compare ReservationList, whose data field is a List of its own
     * DataBean type.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the reference passed in, so later changes made through that DataBean are visible
     * through getData(); passing null clears the record.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no reference to an OrderDetailBean and can be created as new
     * OrderDetailBean.DataBean() without an outer instance.
     */
    public static class DataBean {

        /**
         * Every field in this record is a String, including y_time, y_addtime and y_status, so any
         * numeric or date handling of them is left to whoever reads the bean.
         */
        private String yid;
        private String zhubo_id;
        private String y_title_name;
        private String y_content;
        private String kind;
        private String y_time;
        private String y_addtime;
        private String y_status;
        private String y_shoufei;
        private String y_video_shoufei;
        private String y_teacher_info;
        private String y_roomid;
        private String y_part;
        private String y_type;
        private String y_pwd;
        private String y_img;
        private String headerimg;
        private String name;

        public String getYid() {
            return yid;
        }

        public void setYid(String yid) {
            this.yid = yid;
        }

        public String getZhubo_id() {
            return zhubo_id;
        }

        public void setZhubo_id(String zhubo_id) {
            this.zhubo_id = zhubo_id;
        }

        public String getY_title_name() {
            return y_title_name;
        }

        public void setY_title_name(String y_title_name) {
            this.y_title_name = y_title_name;
        }

        public String getY_content() {
            return y_content;
        }

        public void setY_content(String y_content) {
            this.y_content = y_content;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public String getY_time() {
            return y_time;
        }

        public void setY_time(String y_time) {
            this.y_time = y_time;
        }

        public String getY_addtime() {
            return y_addtime;
        }

        public void setY_addtime(String y_addtime) {
            this.y_addtime = y_addtime;
        }

        public String getY_status() {
            return y_status;
        }

        public void setY_status(String y_status) {
            this.y_status = y_status;
        }

        public String getY_shoufei() {
            return y_shoufei;
        }

        public void setY_shoufei(String y_shoufei) {
            this.y_shoufei = y_shoufei;
        }

        public String getY_video_shoufei() {
            return y_video_shoufei;
        }

        public void setY_video_shoufei(String y_video_shoufei) {
            this.y_video_shoufei = y_video_shoufei;
        }

        public String getY_teacher_info() {
            return y_teacher_info;
        }

        public void setY_teacher_info(String y_teacher_info) {
            this.y_teacher_info = y_teacher_info;
        }

        public String getY_roomid() {
            return y_roomid;
        }

        public void setY_roomid(String y_roomid) {
            this.y_roomid = y_roomid;
        }

        public String getY_part() {
            return y_part;
        }

        public void setY_part(String y_part) {
            this.y_part = y_part;
        }

        public String getY_type() {
            return y_type;
        }

        public void setY_type(String y_type) {
            this.y_type = y_type;
        }

        public String getY_pwd() {
            return y_pwd;
        }

        public void setY_pwd(String y_pwd) {
            this.y_pwd = y_pwd;
        }

        public String getY_img() {
            return y_img;
        }

        public void setY_img(String y_img) {
            this.y_img = y_img;
        }

        public String getHeaderimg() {
            return headerimg;
        }

        public void setHeaderimg(String headerimg) {
            this.headerimg = headerimg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the same List object that was stored, not a copy, so adding to or removing from
         * the result changes this bean's list; it is null until setKe is called.
         */
        public List<KeBean> getKe() {
            return ke;
        }

        /**
         * Keeps the caller's list reference, so a caller that later mutates its own list also
         * changes what getKe() returns; null is accepted.
         */
        public void setKe(List<KeBean> ke) {
            this.ke = ke;
        }

        /**
         * Declared after its accessors; field order in Java source has no effect on access, so the
         * getter and setter above refer to this field.
         */
        private List<KeBean> ke;

        /**
         * Also static nested, so it can be built as new OrderDetailBean.DataBean.KeBean() with no
         * outer instances and has no link back to its DataBean. It repeats eighteen DataBean field
         * names (yid, zhubo_id, y_title_name, y_content, kind, y_time, y_addtime, y_status,
         * y_shoufei, y_video_shoufei, y_teacher_info, y_roomid, y_part, y_type, y_pwd, y_img,
         * headerimg, name), but each is a separate field; setting one here never changes the
         * enclosing DataBean.
         */
        public static class KeBean {

            private String y_img;
            private String url;
            private String y_type;
            private String y_part;
            private String y_addtime;
            private String y_time;
            private String y_status;
            private String y_title_name;
            private String y_pwd;
            private String zhubo_id;
            private String y_roomid;
            /**
             * Typed Object here although DataBean.y_content is a String, so a value moved between
             * the two needs a type check and cast; this field holds whatever object was assigned.
             */
            private Object y_content;
            private String zhubo_name;
            private String y_shoufei;
            private String y_video_shoufei;
            private String y_teacher_info;
            private String live_shoufei;
            private String video_shoufei;

            /**
             * Several fields from here on sit beside y_-prefixed ones above (room_id and y_roomid,
             * title_name and y_title_name, status and y_status, part and y_part, type and y_type,
             * pwd and y_pwd) with no syncing between them, so a reader must use whichever one was
             * actually filled.
             */
            private String r_id;
            private String room_id;
            private String title_name;
            private String role_name;
            /**
             * total_num and total_money are Strings, so totals must be parsed before arithmetic
             * and read null when unset.
             */
            private String total_num;
            private String s_time;
            private String e_time;
            private String type;
            /**
             * Object like y_content, unlike y_pwd which is a String, so getPwd() returns an
             * untyped value.
             */
            private Object pwd;
            private String tui;    //退款
            private String pinbi;
            /**
             * A String, unlike the outer bean's boolean status of the same name, so the two cannot
             * be compared directly.
             */
            private String status;
            private String total_money;
            private String activitytime;  //培训时间
            private String part;

            private String headerimg; //老师头像
            private String name;      //老师姓名
            private String kind;      //服务类型
            private String yid;

            /**
             * Accessors follow a different order from the field list; each getter and setter pair
             * touches only its own field and has no side effects.
             */
            public String getYid() {
                return yid;
            }

            public void setYid(String yid) {
                this.yid = yid;
            }

            public String getZhubo_id() {
                return zhubo_id;
            }

            public void setZhubo_id(String zhubo_id) {
                this.zhubo_id = zhubo_id;
            }

            public String getY_img() {
                return y_img;
            }

            public void setY_img(String y_img) {
                this.y_img = y_img;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getY_type() {
                return y_type;
            }

            public void setY_type(String y_type) {
                this.y_type = y_type;
            }

            public String getY_part() {
                return y_part;
            }

            public void setY_part(String y_part) {
                this.y_part = y_part;
            }

            public String getY_addtime() {
                return y_addtime;
            }

            public void setY_addtime(String y_addtime) {
                this.y_addtime = y_addtime;
            }

            public String getY_time() {
                return y_time;
            }

            public void setY_time(String y_time) {
                this.y_time = y_time;
            }

            public String getY_status() {
                return y_status;
            }

            public void setY_status(String y_status) {
                this.y_status = y_status;
            }

            public String getY_title_name() {
                return y_title_name;
            }

            public void setY_title_name(String y_title_name) {
                this.y_title_name = y_title_name;
            }

            public String getY_pwd() {
                return y_pwd;
            }

            public void setY_pwd(String y_pwd) {
                this.y_pwd = y_pwd;
            }

            public String getY_roomid() {
                return y_roomid;
            }

            public void setY_roomid(String y_roomid) {
                this.y_roomid = y_roomid;
            }

            /**
             * Returns the stored object without conversion; a caller expecting text must test
             * instanceof String first, because a direct cast of any other type throws
             * ClassCastException.
             */
            public Object getY_content() {
                return y_content;
            }

            public void setY_content(Object y_content) {
                this.y_content = y_content;
            }

            public String getY_shoufei() {
                return y_shoufei;
            }

            public void setY_shoufei(String y_shoufei) {
                this.y_shoufei = y_shoufei;
            }

            public String getY_video_shoufei() {
                return y_video_shoufei;
            }

            public void setY_video_shoufei(String y_video_shoufei) {
                this.y_video_shoufei = y_video_shoufei;
            }

            public String getY_teacher_info() {
                return y_teacher_info;
            }

            public void setY_teacher_info(String y_teacher_info) {
                this.y_teacher_info = y_teacher_info;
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

            public String getR_id() {
                return r_id;
            }

            public void setR_id(String r_id) {
                this.r_id = r_id;
            }

            public String getZhubo_name() {
                return zhubo_name;
            }

            public void setZhubo_name(String zhubo_name) {
                this.zhubo_name = zhubo_name;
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

            public String getRole_name() {
                return role_name;
            }

            public void setRole_name(String role_name) {
                this.role_name = role_name;
            }

            public String getTotal_num() {
                return total_num;
            }

            public void setTotal_num(String total_num) {
                this.total_num = total_num;
            }

            public String getS_time() {
                return s_time;
            }

            public void setS_time(String s_time) {
                this.s_time = s_time;
            }

            public String getE_time() {
                return e_time;
            }

            public void setE_time(String e_time) {
                this.e_time = e_time;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Returns the stored Object untouched, so the same type check as for getY_content
             * applies.
             */
            public Object getPwd() {
                return pwd;
            }

            public void setPwd(Object pwd) {
                this.pwd = pwd;
            }

            public String getTui() {
                return tui;
            }

            public void setTui(String tui) {
                this.tui = tui;
            }

            public String getPinbi() {
                return pinbi;
            }

            public void setPinbi(String pinbi) {
                this.pinbi = pinbi;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTotal_money() {
                return total_money;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }

            public String getActivitytime() {
                return activitytime;
            }

            public void setActivitytime(String activitytime) {
                this.activitytime = activitytime;
            }

            public String getPart() {
                return part;
            }

            public void setPart(String part) {
                this.part = part;
            }

            public String getHeaderimg() {
                return headerimg;
            }

            public void setHeaderimg(String headerimg) {
                this.headerimg = headerimg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getKind() {
                return kind;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }

        }
    }
}
