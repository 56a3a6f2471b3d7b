// Backend stand-in for the app's server (stubs/server): actions of the shared list adapters (area 09).
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class AdapterApi {
    private AdapterApi() {
    }

    static void register(Router r) {
        r.on("Piano", "show_my_live", AdapterApi::myLives);
        r.on("Piano", "add_guanzhong", AdapterApi::joinRoom);
        r.on("Piano", "peixun_list", AdapterApi::courseLessons);
    }

    /** peixun_list {part = course kid, page, userid}: the course's lessons (table course_lessons: part, room_id, zhubo_id, zhubo_name,
     *  title_name, s_time, url, status, live_shoufei, video_shoufei), buy "2" where the user bought it (table lesson_buys), else "0". */
    static Object courseLessons(Req r, State st) {
        String uid = r.param("userid", "");
        List<Row> out = new ArrayList<>();
        for (Row l : st.table("course_lessons")) {
            if (!l.str("part").equals(r.param("part", ""))) continue;
            out.add(l.pick("room_id", "zhubo_id", "zhubo_name", "title_name", "s_time", "url", "status", "live_shoufei", "video_shoufei")
                    .with("buy", has(st, "lesson_buys", "userid", uid, "room_id", l.str("room_id")) ? "2" : "0"));
        }
        return Row.of("status", true, "msg", "", "message", "", "data", Json.page(out, r.intParam("page", 1), 10));
    }

    /** add_guanzhong {userid, token, zhubo_id, room_id, [pwd]}: a viewer joins a live room (table live_audience);
     *  type "2" error: not live / wrong password; type "6": a paid room (payment stays unpaid); else data.usersig. */
    static Object joinRoom(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Row.of("status", false, "type", "2", "error", "请先登录", "message", "请先登录");
        Row room = null;
        for (Row x : st.table("live_rooms")) if (x.str("room_id").equals(r.param("room_id", "")) && x.str("zhubo_id").equals(r.param("zhubo_id", ""))) room = x;
        String err = room == null || !room.str("status").equals("1") ? "直播未开始" : room.str("type").equals("1") && !room.str("pwd").equals(r.param("pwd", "")) ? "房间密码错误" : null;
        if (err != null) return Row.of("status", false, "type", "2", "error", err, "message", err);
        if (Double.parseDouble(room.str("total_money").isEmpty() ? "0" : room.str("total_money")) > 0)
            return Row.of("status", false, "type", "6", "msg", "乐币不足，请先充值", "message", "乐币不足，请先充值");
        st.table("live_audience").add(Row.of("room_id", room.str("room_id"), "userid", u.str("userid")));
        return Row.of("status", true, "message", "", "data", Row.of("usersig", "sig-" + u.str("userid") + "-" + room.str("room_id")));
    }

    /** show_my_live {userid, page, kind, status}: status "0" the rooms of that kind the user booked (table live_bookings:
     *  yid, userid, r_id, y_status, content), else the user's own rooms of that kind (course progress "percent"); ReservationList, 10 a page. */
    static Object myLives(Req r, State st) {
        Row u = st.userById(r.param("userid"));
        if (u == null) return Row.of("status", false, "msg", "请先登录");
        String uid = u.str("userid"), kind = r.param("kind", "");
        List<Row> out = new ArrayList<>();
        for (Row room : st.table("live_rooms")) {
            if (!room.str("kind").equals(kind)) continue;
            Row row = room.pick("zhubo_id", "title_name", "headerimg", "room_id", "s_time", "img", "status", "total_num", "zhubo_truename", "shoufei", "kid")
                    .with("zhubo_name", room.str("nickname"));
            if (!"0".equals(r.param("status", "0"))) {
                if (room.str("zhubo_id").equals(uid)) out.add(row.with("yid", room.str("kid")).with("y_status", "1").with("content", room.str("title_name"))
                        .with("percent", room.str("percent").isEmpty() ? "0" : room.str("percent")));
                continue;
            }
            for (Row b : st.table("live_bookings"))
                if (b.str("userid").equals(uid) && b.str("r_id").equals(room.str("r_id")))
                    out.add(new Row(row).with("yid", b.str("yid")).with("y_status", b.str("y_status")).with("content", b.str("content")));
        }
        return Row.of("status", true, "msg", "", "data", Json.page(out, r.intParam("page", 1), 10));
    }

    static boolean has(State st, String table, String k1, String v1, String k2, String v2) {
        return st.table(table).stream().anyMatch(x -> x.str(k1).equals(v1) && x.str(k2).equals(v2));
    }
}
