// Backend stand-in for the app's server (stubs/server): actions of the shared list adapters (area 09).
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class AdapterApi {
    private AdapterApi() {
    }

    static void register(Router r) {
        r.on("User", "stuids_sou", AdapterApi::findStudents);
        r.on("Teacher", "add_students", AdapterApi::addStudent);
        r.on("Piano", "course_student", AdapterApi::studentCourses);
        r.on("Piano", "show_my_live", AdapterApi::myLives);
        r.on("Piano", "add_guanzhong", AdapterApi::joinRoom);
        r.on("Piano", "course_history", AdapterApi::lessonRecords);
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

    /** course_history {userid, token, page, number}: records (table lesson_records: kid, class_id, time, file_url, img_url,
     *  hw_img, hw_name, hw_yaoqiu) of the classes the user teaches or is in, with the class's students. */
    static Object lessonRecords(Req r, State st) {
        Row me = st.userOf(r);
        if (me == null) return Row.of("status", "false", "error", "请先登录");
        String uid = me.str("userid");
        List<Row> out = new ArrayList<>();
        for (Row x : st.table("lesson_records")) {
            String cid = x.str("class_id");
            if (ownClass(st, me, cid) == null && !has(st, "members", "class_id", cid, "userid", uid)) continue;
            List<Row> students = new ArrayList<>();
            for (Row m : st.table("members")) {
                Row s = m.str("class_id").equals(cid) ? st.userById(m.str("userid")) : null;
                if (s != null) students.add(Row.of("nickname", s.str("nick"), "headerimg", s.str("headerimg")));
            }
            out.add(Row.of("kid", x.str("kid"), "time", x.str("time"), "file_url", x.str("file_url"), "img_url", x.str("img_url"),
                    "homework", Row.of("img", x.str("hw_img"), "name", x.str("hw_name"), "yaoqiu", x.str("hw_yaoqiu")), "students", students));
        }
        return Row.of("status", "true", "message", "", "data", Json.page(out, r.intParam("page", 1), r.intParam("number", 10)));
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

    /** course_student {userid, token, type 1 today|2 this week|3 this month}: lessons (table courses: kid, class_id, name,
     *  address, stime/etime in unix seconds, status, num) of the classes the student is in, as StuTodayClassBean (type "1"). */
    static Object studentCourses(Req r, State st) {
        Row me = st.userOf(r);
        if (me == null) return Row.of("status", "false", "message", "请先登录");
        java.time.LocalDate d = java.time.LocalDate.now();
        String t = r.param("type", "1");
        java.time.LocalDate from = t.equals("2") ? d.with(java.time.DayOfWeek.MONDAY) : t.equals("3") ? d.withDayOfMonth(1) : d;
        java.time.LocalDate to = t.equals("2") ? from.plusDays(7) : t.equals("3") ? from.plusMonths(1) : d.plusDays(1);
        long a = from.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond(), b = to.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        List<Row> out = new ArrayList<>();
        for (Row c : st.table("courses")) {
            long s = Long.parseLong(c.str("stime"));
            if (s >= a && s < b && has(st, "members", "class_id", c.str("class_id"), "userid", me.str("userid")))
                out.add(c.pick("kid", "name", "address", "stime", "etime", "status", "num", "time").with("type", "1"));
        }
        return Row.of("status", "true", "message", "", "data", out);
    }

    static boolean has(State st, String table, String k1, String v1, String k2, String v2) {
        return st.table(table).stream().anyMatch(x -> x.str(k1).equals(v1) && x.str(k2).equals(v2));
    }

    /** The teacher's class of that id, or null. */
    static Row ownClass(State st, Row u, String classId) {
        for (Row c : st.table("classes")) if (c.str("class_id").equals(classId) && c.str("teacher").equals(u.str("userid"))) return c;
        return null;
    }

    /** stuids_sou {mobile, page, number} (token): other users whose phone contains mobile; UserFriend, is_friend
     *  4 in one of the caller's classes, 3 invited, 1 friend (phone shown), 2 other (phone masked by the app). */
    static Object findStudents(Req r, State st) {
        Row me = st.userOf(r);
        if (me == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String key = r.param("mobile", "").trim();
        List<Row> out = new ArrayList<>();
        for (Row o : st.table("users")) {
            String id = o.str("userid");
            if (key.isEmpty() || id.equals(me.str("userid")) || !o.str("phone").contains(key)) continue;
            boolean member = st.table("members").stream().anyMatch(m -> m.str("userid").equals(id) && ownClass(st, me, m.str("class_id")) != null);
            String f = member ? "4" : has(st, "class_invites", "userid", id, "teacher", me.str("userid")) ? "3"
                    : has(st, "friends", "userid", me.str("userid"), "fid", id) ? "1" : "2";
            out.add(Row.of("userid", id, "nickname", o.str("nick"), "headerimg", o.str("headerimg"), "mobile", o.str("phone"), "is_friend", f));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 10)));
    }

    /** add_students {stuid, class_id} (token): a friend joins the caller's class (table members), anyone else is invited (class_invites). */
    static Object addStudent(Req r, State st) {
        Row me = st.userOf(r);
        if (me == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row c = ownClass(st, me, r.param("class_id", ""));
        String id = r.param("stuid", "");
        if (c == null || st.userById(id) == null) return Json.fail(Json.BAD_PARAM, "班级或学员不存在");
        if (has(st, "members", "class_id", c.str("class_id"), "userid", id)) return Json.fail(Json.BAD_PARAM, "已在班级中");
        if (has(st, "friends", "userid", me.str("userid"), "fid", id)) st.table("members").add(Row.of("class_id", c.str("class_id"), "userid", id, "long_time", "0"));
        else st.table("class_invites").add(Row.of("class_id", c.str("class_id"), "userid", id, "teacher", me.str("userid")));
        return Json.ok(null, "添加成功");
    }
}
