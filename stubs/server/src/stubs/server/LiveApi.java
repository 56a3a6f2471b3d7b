// Backend stand-in for the app's server (stubs/server): live rooms: the room list
// by kind (2 training, 1 same city, 0 show room) and city, and the banner; search by title; an institution's rooms; a teacher opens a room;
// a training class's students (table live_members {kid, userid}); bookings (my_lives), viewers
// (live_viewers {room_id, userid}, muted/kicked flags), gifts (live_gifts; balance = user money), lessons (live_lessons), orders (live_orders, unpaid).
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class LiveApi {
    private LiveApi() {
    }

    static void register(Router r) {
        r.on("Piano", "room_list", LiveApi::rooms);
        r.on("Piano", "start_live", LiveApi::start);
        r.on("Piano", "room_list_sou", LiveApi::search);
        r.on("Piano", "room_list1", LiveApi::institution);
        r.on("Piano", "show_group", LiveApi::students);
        r.on("Piano", "zhubo_check", (q, st) -> Row.of("status", Boolean.toString(anchor(st, q.param("id", "")))));
        r.on("Piano", "yuyue", LiveApi::book);
        r.on("Piano", "add_guanzhong", LiveApi::join);
        r.on("Piano", "del_guanzhong", (q, st) -> Row.of("status", st.table("live_viewers").removeIf(v -> v.str("room_id").equals(q.param("room_id", "")) && v.str("userid").equals(q.param("userid", "")))));
        r.on("Piano", "show_guanzhong", LiveApi::viewers);
        r.on("Piano", "show_user", LiveApi::card);
        r.on("Piano", "jinyan", LiveApi::mute);
        r.on("Piano", "tiren", LiveApi::kick);
        r.on("Piano", "dashang", LiveApi::gift);
        r.on("Piano", "show_shouru", (q, st) -> { Row m = room(st, q.param("room_id", "")); return Row.of("status", m != null, "data", m == null ? "0" : m.str("total_money")); });
        r.on("Piano", "activityTime", (q, st) -> { Row m = room(st, q.param("room_id", "")); if (m != null) m.put("active", Long.toString(System.currentTimeMillis() / 1000)); return Row.of("status", m != null); });
        r.on("Piano", "finish_zhibo", LiveApi::finish);
        r.on("Piano", "peixun_list", LiveApi::lessons);
        r.on("Piano", "add_goods", LiveApi::order);
        r.on("Piano", "zhibo_lubotu", (q, st) -> Row.of("status", "true", "msg", "", "data", st.table("live_banners")));
    }

    /** room_list {kind, page, [city]}: the rooms of that kind (and city for kind 1), 10 a page; ZbList. */
    static Object rooms(Req r, State st) {
        String kind = r.param("kind", "2"), city = r.param("city", "");
        List<Row> out = new ArrayList<>();
        for (Row m : st.table("live_rooms")) {
            if (m.str("kind").equals(kind) && (!kind.equals("1") || m.str("city").equals(city))) out.add(m);
        }
        List<Row> page = Json.page(out, r.intParam("page", 1), 10);
        return Row.of("status", !page.isEmpty(), "msg", page.isEmpty() ? "暂无直播" : "", "data", page);
    }

    /** room_list_sou {key, type, page}: rooms of that kind whose title holds the key, 10 a page; ZbList. */
    static Object search(Req r, State st) {
        String key = r.param("key", "").trim(), kind = r.param("type", "2");
        List<Row> out = new ArrayList<>();
        for (Row m : st.table("live_rooms")) if (m.str("kind").equals(kind) && m.str("title_name").contains(key)) out.add(m);
        List<Row> page = Json.page(out, r.intParam("page", 1), 10);
        return Row.of("status", !page.isEmpty(), "msg", page.isEmpty() ? "没有找到" : "", "data", page);
    }

    /** room_list1 {jxid, page}: rooms whose anchor belongs to that institution, with its banner; RoomList1. */
    static Object institution(Req r, State st) {
        String jxid = r.param("jxid", "");
        List<Row> out = new ArrayList<>();
        for (Row m : st.table("live_rooms")) {
            for (Row u : st.table("users")) if (u.str("userid").equals(m.str("zhubo_id")) && !jxid.isEmpty() && u.str("jxid").equals(jxid)) out.add(m);
        }
        return Row.of("status", true, "img", "http://images.example/jx/" + jxid + ".png", "data", Json.page(out, r.intParam("page", 1), 10));
    }

    /** start_live {userid, [token], type, pwd, room_id, title, kind}: teachers (juese 2) open a room, stored; others are told to certify. */
    static Object start(Req r, State st) {
        Row u = st.userById(r.param("userid", ""));
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        if (!u.str("juese").equals("2")) return Row.of("status", "false", "msg", "主播认证没通过，请先认证");
        String truename = u.str("nick"); // the real name of the anchor's certification, where there is one
        for (Row c : st.table("anchor_certs")) if (c.str("userid").equals(u.str("userid")) && !c.str("zhubo_truename").isEmpty()) truename = c.str("zhubo_truename");
        st.table("live_rooms").add(Row.of("room_id", r.param("room_id", ""), "zhubo_id", u.str("userid"), "title_name", r.param("title", ""),
                "kind", r.param("kind", ""), "type", r.param("type", "0"), "pwd", r.param("pwd", ""), "city", "", "status", "1",
                "nickname", u.str("nick"), "zhubo_truename", truename, "headerimg", u.str("headerimg"), "img", "", "s_time", Long.toString(System.currentTimeMillis() / 1000)));
        return Row.of("status", "true", "msg", "", "data", Row.of("usersing", "sig-" + u.str("userid") + "-" + r.param("room_id", "")));
    }

    /** show_group {classid}: the students of that training class (its kid); XueyuanListBean {status, data[{nickname, headerimg}]}. */
    static Object students(Req r, State st) {
        List<Row> out = new ArrayList<>();
        for (Row m : st.table("live_members")) {
            Row u = m.str("kid").equals(r.param("classid", "")) ? st.userById(m.str("userid")) : null;
            if (u != null) out.add(Row.of("nickname", u.str("nick"), "headerimg", u.str("headerimg")));
        }
        return Row.of("status", !out.isEmpty(), "msg", out.isEmpty() ? "暂无学员" : "", "data", out);
    }

    /** zhubo_check: whether the user is a certified anchor (a teacher, juese 2). */
    static boolean anchor(State st, String userid) {
        Row u = st.userById(userid);
        return u != null && u.str("juese").equals("2");
    }

    static Row room(State st, String roomId) {
        for (Row m : st.table("live_rooms")) if (m.str("room_id").equals(roomId)) return m;
        return null;
    }

    static Row viewer(State st, String roomId, String userid) {
        for (Row v : st.table("live_viewers")) if (v.str("room_id").equals(roomId) && v.str("userid").equals(userid)) return v;
        return null;
    }

    /** yuyue {userid, phone, kind, title_name, content, truename, shoufei, time}: teachers' bookings are stored pending review (y_status 0) with the others of show_my_live (MineApi, table my_lives). */
    static Object book(Req r, State st) {
        Row u = st.userById(r.param("userid", ""));
        if (u == null || !u.str("juese").equals("2")) return Row.of("status", "false", "type", "1", "msg", "主播认证没通过，请先认证");
        st.table("my_lives").add(Row.of("yid", Integer.toString(LessonApi.nextId(st.table("my_lives"), "yid", 1)), "zhubo_id", u.str("userid"), "kind", r.param("kind", ""),
                "title_name", r.param("title_name", ""), "content", r.param("content", ""), "s_time", r.param("time", ""), "zhubo_name", r.param("truename", ""),
                "shoufei", r.param("shoufei", ""), "y_status", "0", "addtime", String.valueOf(System.currentTimeMillis() / 1000)));
        return Row.of("status", "true", "msg", "提交成功");
    }

    /** add_guanzhong {userid, token, zhubo_id, room_id, [pwd]}: a logged-in user with the room's password joins its viewers; a room with a live fee needs a paid order (type "6"). */
    static Object join(Req r, State st) {
        Row u = st.userOf(r), m = room(st, r.param("room_id", ""));
        String why = u == null ? "请先登录" : m == null || !m.str("status").equals("1") ? "直播已结束"
                : m.str("type").equals("1") && !m.str("pwd").equals(r.param("pwd", "")) ? "房间密码错误" : null;
        if (why != null) return Row.of("status", false, "type", "2", "error", why, "msg", why);
        if (!m.str("live_shoufei").matches("0*(\\.0*)?") && st.table("live_orders").stream().noneMatch(o -> o.bool("paid")
                && o.str("userid").equals(u.str("userid")) && List.of(o.str("name").split(",")).contains(m.str("room_id"))))
            return Row.of("status", false, "type", "6", "msg", "乐币不足，请先充值");
        if (viewer(st, m.str("room_id"), u.str("userid")) == null) st.table("live_viewers").add(Row.of("room_id", m.str("room_id"), "userid", u.str("userid"), "jinyan", "0"));
        return Row.of("status", true, "data", Row.of("usersig", "sig-" + u.str("userid") + "-" + m.str("room_id")));
    }

    /** show_guanzhong {room_id}: the room's viewers; ShowGuanZhong. */
    static Object viewers(Req r, State st) {
        List<Row> out = new ArrayList<>();
        for (Row v : st.table("live_viewers")) {
            Row u = v.str("room_id").equals(r.param("room_id", "")) ? st.userById(v.str("userid")) : null;
            if (u != null) out.add(Row.of("id", u.str("userid"), "nickname", u.str("nick"), "headerimg", u.str("headerimg")));
        }
        return Row.of("status", true, "data", out);
    }

    /** show_user {userid (who asks), zhubo_id (who is shown), room_id}: the card; ShowUser. */
    static Object card(Req r, State st) {
        Row u = st.userById(r.param("zhubo_id", ""));
        if (u == null) return Row.of("status", false);
        String id = u.str("userid"), me = r.param("userid", "");
        Row v = viewer(st, r.param("room_id", ""), id);
        long send = 0, get = 0;
        for (Row g : st.table("live_gifts")) {
            if (g.str("userid").equals(id)) send += g.integer("money", 0);
            if (g.str("zhubo_id").equals(id)) get += g.integer("money", 0);
        }
        return Row.of("status", true, "data", Row.of("userid", id, "nickname", u.str("nick"), "headerimg", u.str("headerimg"), "sign", u.str("sign"),
                "guanzhu", Long.toString(st.table("follows").stream().filter(f -> id.equals(f.str("userid"))).count()),
                "fans", Long.toString(st.table("follows").stream().filter(f -> id.equals(f.str("follow_id"))).count()),
                "send", Long.toString(send), "get", Long.toString(get), "jinyan", v == null ? "0" : v.str("jinyan"),
                "gzzb", st.table("follows").stream().anyMatch(f -> me.equals(f.str("userid")) && id.equals(f.str("follow_id"))) ? "1" : "0"));
    }

    /** jinyan {userid (viewer), zhubo_id, room_id}: the room's anchor toggles the viewer's mute; type 1 muted, 0 unmuted. */
    static Object mute(Req r, State st) {
        Row m = room(st, r.param("room_id", "")), v = viewer(st, r.param("room_id", ""), r.param("userid", ""));
        if (m == null || v == null || !m.str("zhubo_id").equals(r.param("zhubo_id", ""))) return Row.of("status", false, "type", "2", "error", "该观众不在房间");
        v.put("jinyan", v.str("jinyan").equals("1") ? "0" : "1");
        return Row.of("status", true, "type", v.integer("jinyan", 0), "msg", v.str("jinyan").equals("1") ? "禁言成功" : "已解除禁言");
    }

    /** tiren {userid (viewer), zhubo_id, room_id}: the room's anchor removes the viewer (kept in live_kicked). */
    static Object kick(Req r, State st) {
        Row m = room(st, r.param("room_id", "")), v = viewer(st, r.param("room_id", ""), r.param("userid", ""));
        if (m == null || v == null || !m.str("zhubo_id").equals(r.param("zhubo_id", ""))) return Row.of("status", false);
        st.table("live_viewers").remove(v);
        st.table("live_kicked").add(v);
        return Row.of("status", true);
    }

    /** dashang {userid, zhubo_id, room_id, money_num}: paid from the user's coin balance (money); too little answers type 2. */
    static Object gift(Req r, State st) {
        Row u = st.userById(r.param("userid", "")), m = room(st, r.param("room_id", ""));
        int price = (int) Row.of("p", r.param("money_num", "0")).integer("p", 0);
        if (u == null || m == null) return Row.of("status", false, "type", 2, "error", "直播间不存在");
        if (price <= 0 || u.integer("money", 0) < price) return Row.of("status", false, "type", 2, "error", "余额不足，请充值");
        u.put("money", u.integer("money", 0) - price);
        m.put("total_money", Integer.toString(m.integer("total_money", 0) + price));
        st.table("live_gifts").add(Row.of("userid", u.str("userid"), "zhubo_id", m.str("zhubo_id"), "room_id", m.str("room_id"), "money", price));
        return Row.of("status", true, "data", Row.of("zhubo", m.str("total_money"), "user", u.str("money")));
    }

    /** finish_zhibo {zhubo_id, room_id, [vid]}: the anchor ends the room (status 2), keeping the recording id. */
    static Object finish(Req r, State st) {
        Row m = room(st, r.param("room_id", ""));
        if (m == null || !m.str("zhubo_id").equals(r.param("zhubo_id", ""))) return Row.of("status", "false", "msg", "直播间不存在");
        m.put("status", "2");
        m.put("vid", r.param("vid", ""));
        return Row.of("status", "true", "msg", "");
    }

    /** peixun_list {part, page, userid}: a training class's lessons; buy 0 not ordered, 1 ordered unpaid, 2 paid; TrainCourseDetail. */
    static Object lessons(Req r, State st) {
        List<Row> out = new ArrayList<>();
        for (Row l : st.table("live_lessons")) {
            if (!l.str("kid").equals(r.param("part", ""))) continue;
            String buy = "0";
            for (Row o : st.table("live_orders")) {
                if (o.str("userid").equals(r.param("userid", "")) && List.of(o.str("name").split(",")).contains(l.str("room_id"))) buy = o.bool("paid") ? "2" : "1";
            }
            out.add(new Row(l).with("buy", buy));
        }
        List<Row> page = Json.page(out, r.intParam("page", 1), 10);
        return Row.of("status", !page.isEmpty(), "msg", page.isEmpty() ? "暂无课程" : "", "data", page);
    }

    /** add_goods {userid, money, name (room ids)}: an unpaid order; orderSn. */
    static Object order(Req r, State st) {
        Row u = st.userById(r.param("userid", ""));
        if (u == null || r.param("name", "").isEmpty()) return Row.of("status", false, "msg", "请选择课程");
        String sn = "PX" + System.currentTimeMillis() + st.hex(2);
        st.table("live_orders").add(Row.of("orderSn", sn, "userid", u.str("userid"), "money", r.param("money", ""), "name", r.param("name", ""), "paid", false));
        return Row.of("status", true, "orderSn", sn);
    }
}
