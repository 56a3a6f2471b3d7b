// Backend stand-in for the app's server (stubs/server): live rooms (area 08, job 34): the room list
// by kind (2 training, 1 same city, 0 show room) and city, and the banner; job 35: search by title; job 42: an institution's rooms; job 36: a teacher opens a room;
// job 46: a training class's students (table live_members {kid, userid}).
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

    /** start_live {userid, token, type, pwd, room_id, title, kind}: teachers (juese 2) open a room, stored; others are told to certify. */
    static Object start(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        if (!u.str("juese").equals("2")) return Row.of("status", "false", "msg", "主播认证没通过，请先认证");
        st.table("live_rooms").add(Row.of("room_id", r.param("room_id", ""), "zhubo_id", u.str("userid"), "title_name", r.param("title", ""),
                "kind", r.param("kind", ""), "type", r.param("type", "0"), "pwd", r.param("pwd", ""), "city", "", "status", "1",
                "nickname", u.str("nick"), "headerimg", u.str("headerimg"), "img", "", "s_time", Long.toString(System.currentTimeMillis() / 1000)));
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
}
