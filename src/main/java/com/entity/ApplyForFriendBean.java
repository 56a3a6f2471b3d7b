/*
 * Carries a system-message reply: a success flag and a list of messages. Each message has its own
 * id, title, text, time, a string status and an int type, plus x_info, a nested record with the
 * ids and details of what the message refers to. Readers check the reply flag, walk the list and
 * read x_info of each message for its target.
 */
package com.entity;

import java.util.List;

/**
 * System messages (friend requests, homework, class and live notices).
 */
public class ApplyForFriendBean {

    /**
     * Reply-level flag, a boolean; the status inside each message is a separate string value.
     */
    private boolean status;
    /**
     * Null until set, so readers check it before iterating.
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

    public static class DataBean {

        /**
         * Id of the message itself, kept as text.
         */
        private String xid;
        private String title;
        private String content;
        private String time;
        /**
         * Message-level status as text, unlike the boolean on the reply; compare it with equals,
         * since == on strings compares references.
         */
        private String status;
        /**
         * Primitive int, so a message with no type set reads 0.
         */
        private int type;
        private String img;
        private String a;
        /**
         * Text ids kept at message level, stored apart from the ids inside x_info; nothing here
         * keeps the two in step.
         */
        private String x_kid;
        private String x_classid;
        /**
         * Null until set, so code reading a nested field must check it first.
         */
        private XInfoBean x_info;

        public String getXid() {
            return xid;
        }

        public void setXid(String xid) {
            this.xid = xid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getA() {
            return a;
        }

        public void setA(String a) {
            this.a = a;
        }

        public String getX_kid() {
            return x_kid;
        }

        public void setX_kid(String x_kid) {
            this.x_kid = x_kid;
        }

        public String getX_classid() {
            return x_classid;
        }

        public void setX_classid(String x_classid) {
            this.x_classid = x_classid;
        }

        public XInfoBean getX_info() {
            return x_info;
        }

        public void setX_info(XInfoBean x_info) {
            this.x_info = x_info;
        }

        /**
         * What the message points at; time is in epoch milliseconds.
         */
        public static class XInfoBean {

            private String kid;
            /**
             * A string here, while the enclosing message's type is an int, so the two are read and
             * compared differently.
             */
            private String type;
            /**
             * Like kid, lid and yid, an id kept as text and null when the message does not set it.
             */
            private String hid;
            private String stu_id;
            private String nickname;
            private String l_type;
            /**
             * The only numeric field of this record; an int that reads 0 when unset.
             */
            private int integral;
            private String lid;
            private String zip;
            private String url;
            private String point;
            private String name;
            private String h_status;
            private String speed;
            private String classify;
            private String y_status;
            /**
             * Kept as text and must be parsed to a long before use: epoch milliseconds for current
             * times are around 1,700,000,000,000, far above the int limit of 2,147,483,647.
             */
            private String time;
            private String kind;
            private String title;
            /**
             * Text id, null unless the message sets it.
             */
            private String room_id;
            /**
             * Last of the target ids; like the others it is null when the message leaves it out.
             */
            private String yid;

            public String getKid() {
                return kid;
            }

            public void setKid(String kid) {
                this.kid = kid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getHid() {
                return hid;
            }

            public void setHid(String hid) {
                this.hid = hid;
            }

            public String getStu_id() {
                return stu_id;
            }

            public void setStu_id(String stu_id) {
                this.stu_id = stu_id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getL_type() {
                return l_type;
            }

            public void setL_type(String l_type) {
                this.l_type = l_type;
            }

            public int getIntegral() {
                return integral;
            }

            public void setIntegral(int integral) {
                this.integral = integral;
            }

            public String getLid() {
                return lid;
            }

            public void setLid(String lid) {
                this.lid = lid;
            }

            public String getZip() {
                return zip;
            }

            public void setZip(String zip) {
                this.zip = zip;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPoint() {
                return point;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getH_status() {
                return h_status;
            }

            public void setH_status(String h_status) {
                this.h_status = h_status;
            }

            public String getSpeed() {
                return speed;
            }

            public void setSpeed(String speed) {
                this.speed = speed;
            }

            public String getClassify() {
                return classify;
            }

            public void setClassify(String classify) {
                this.classify = classify;
            }

            public String getY_status() {
                return y_status;
            }

            public void setY_status(String y_status) {
                this.y_status = y_status;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getKind() {
                return kind;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getRoom_id() {
                return room_id;
            }

            public void setRoom_id(String room_id) {
                this.room_id = room_id;
            }

            public String getYid() {
                return yid;
            }

            public void setYid(String yid) {
                this.yid = yid;
            }
        }
    }
}
