// Backend stand-in for the app's server (stubs/server): lessons (afinal A:Piano/...). course_add stores a teacher's
// lessons (table lessons, as ClassesApi's timetable reads them); course_teacher_before, course_xiang show one; course_edit_time,
// course_stop (status 3), course_del change it; course_over marks it held (status 2); get_course_file, get_course_homework (table
// lesson_homework) show its video and homework; course_history lists held lessons; homework_stu a lesson's
// students and their works (table lesson_works, graded through Homework/homework_correcting with hid = wid); course_score
// stores a student's rating (lesson_scores); memo_add1 a memo (memos); upload_course_file1 a held lesson's video. Homework/homework_add
// and Piano/homework_add1 (the old form) store assigned homework.
package stubs.server;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class LessonApi {

    private LessonApi() {
    }

    static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    static void register(Router r) {
        r.on("Piano", "course_add", LessonApi::add);
        r.on("Piano", "course_teacher_before", LessonApi::before);
        r.on("Piano", "course_xiang", LessonApi::detail);
        r.on("Piano", "course_edit_time", (q, st) -> change(q, st, l -> {
            long d = Long.parseLong(q.param("time", "0")) - l.integer("stime", 0);
            l.with("stime", String.valueOf(l.integer("stime", 0) + d)).with("etime", String.valueOf(l.integer("etime", 0) + d));
        }));
        r.on("Piano", "course_stop", (q, st) -> change(q, st, l -> l.with("status", "3")));
        r.on("Piano", "course_over", (q, st) -> change(q, st, l -> l.with("status", "2")));
        r.on("Piano", "course_del", (q, st) -> change(q, st, l -> st.table("lessons").remove(l)));
        r.on("Piano", "get_course_file", (q, st) -> own(q, st) == null || own(q, st).str("file_url").isEmpty() ? no("暂无视频") : Json.ok("./" + own(q, st).str("file_url")));
        r.on("Piano", "get_course_homework", (q, st) -> taken(q, st) == null || homework(st, q.param("kid")).str("name").isEmpty() ? no("暂无作业") : Json.ok(homework(st, q.param("kid"))));
        r.on("Piano", "course_history", LessonApi::history);
        r.on("Piano", "homework_stu", LessonApi::works);
        r.on("Piano", "course_score", LessonApi::score);
        r.on("Piano", "memo_add1", LessonApi::memo);
        r.on("Homework", "homework_add", LessonApi::homeworkAdd);
        r.on("Piano", "homework_add1", LessonApi::homeworkAdd1);
        r.on("Piano", "upload_course_file1", LessonApi::upload);
    }

    static Json.Env no(String msg) {
        return Json.fail(Json.BAD_PARAM, msg).with("msg", msg).with("error", msg);
    }

    static Row lesson(State st, String kid) {
        for (Row l : st.table("lessons")) if (l.str("kid").equals(kid)) return l;
        return null;
    }

    static LocalDateTime at(Row l, String key) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(l.integer(key, 0)), ZoneId.systemDefault());
    }

    static String hm(Row l, String key) {
        return at(l, key).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    static int nextId(List<Row> rows, String key, int from) {
        for (Row x : rows) from = Math.max(from, x.integer(key, 0) + 1);
        return from;
    }

    /** course_add {address, time epoch s, long "45分钟", type 1 once / 2 weekly / 3 fortnightly, number, stuid "a,b", kind 1..4}. */
    static Object add(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null || "1".equals(u.str("juese"))) return no("请先登录");
        String stuid = r.param("stuid", "");
        if (stuid.isEmpty()) return no("请选择学员");
        long time = Long.parseLong(r.param("time", "0"));
        int minutes = Integer.parseInt(r.param("long", "45").replaceAll("\\D", "")), n = r.intParam("number", 1);
        String type = r.param("type", "1");
        int gap = "2".equals(type) ? 7 : "3".equals(type) ? 14 : 0;
        List<String> names = new ArrayList<>();
        for (String s : stuid.split(",")) if (st.userById(s) != null) names.add(st.userById(s).str("nick"));
        for (int i = 0; i < ("1".equals(type) ? 1 : n); i++) {
            long s = time + i * gap * 86400L;
            st.table("lessons").add(Row.of("kid", String.valueOf(nextId(st.table("lessons"), "kid", 7001)), "teacher", u.str("userid"),
                    "stuids", stuid, "kind", r.param("kind", "1"), "name", String.join("、", names), "address", r.param("address", ""),
                    "stime", String.valueOf(s), "etime", String.valueOf(s + minutes * 60L), "status", "1"));
        }
        return Json.ok();
    }

    static Row own(Req r, State st) {
        Row u = st.userOf(r), l = lesson(st, r.param("kid", ""));
        return u != null && l != null && l.str("teacher").equals(u.str("userid")) ? l : null;
    }

    /** The lesson if the caller teaches it or is one of its students. */
    static Row taken(Req r, State st) {
        Row u = st.userOf(r), l = lesson(st, r.param("kid", ""));
        return u != null && l != null && ("," + l.str("teacher") + "," + l.str("stuids") + ",").contains("," + u.str("userid") + ",") ? l : null;
    }

    static Object change(Req r, State st, java.util.function.Consumer<Row> how) {
        Row l = own(r, st);
        if (l == null) return no("课程不存在");
        how.accept(l);
        return Json.ok();
    }

    static Row when(Row l) {
        LocalDateTime s = at(l, "stime");
        return Row.of("date", s.toLocalDate().toString(), "week", WEEK[s.getDayOfWeek().getValue() - 1], "stime", hm(l, "stime"), "etime", hm(l, "etime"));
    }

    /** course_teacher_before {kid}: data address, date, week, stime, etime; top-level mobile[] the students (nickname, mobile). */
    static Object before(Req r, State st) {
        Row l = own(r, st);
        if (l == null) return no("课程不存在");
        List<Row> mobile = new ArrayList<>();
        for (String s : l.str("stuids").split(","))
            if (st.userById(s) != null) mobile.add(Row.of("nickname", st.userById(s).str("nick"), "mobile", st.userById(s).str("phone")));
        return Json.ok(when(l).with("address", l.str("address"))).with("mobile", mobile);
    }

    /** course_xiang {kid}: a student's lesson with its teacher (name, mobile, headerimg, userid, truename, tid) and num/total of the series. */
    static Object detail(Req r, State st) {
        Row u = st.userOf(r), l = lesson(st, r.param("kid", ""));
        if (u == null || l == null || !("," + l.str("stuids") + ",").contains("," + u.str("userid") + ",")) return no("课程不存在");
        Row t = st.userById(l.str("teacher"));
        int num = 0, total = 0;
        for (Row x : st.table("lessons"))
            if (x.str("teacher").equals(l.str("teacher")) && x.str("stuids").equals(l.str("stuids"))) {
                total++;
                if (x.integer("stime", 0) <= l.integer("stime", 0)) num++;
            }
        return Json.ok(when(l).with("name", t.str("nick")).with("mobile", t.str("phone")).with("address", l.str("address"))
                .with("num", String.valueOf(num)).with("total", String.valueOf(total)).with("headerimg", t.str("headerimg"))
                .with("userid", t.str("userid")).with("truename", t.str("nick")).with("tid", t.str("userid")));
    }

    static Row homework(State st, String kid) {
        for (Row h : st.table("lesson_homework")) if (h.str("kid").equals(kid)) return h.pick("img", "name", "yaoqiu");
        return Row.of("img", "", "name", "", "yaoqiu", "");
    }

    /** course_history {page, number}: the caller's held lessons (status 2), newest first. */
    static Object history(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return no("请先登录");
        String me = u.str("userid");
        List<Row> out = new ArrayList<>();
        for (Row l : st.table("lessons")) {
            if (!"2".equals(l.str("status")) || !(l.str("teacher").equals(me) || ("," + l.str("stuids") + ",").contains("," + me + ","))) continue;
            List<Row> students = new ArrayList<>();
            for (String s : l.str("stuids").split(",")) if (st.userById(s) != null) students.add(ClassesApi.student(st, s).with("headerimg", st.userById(s).str("headerimg")));
            out.add(0, Row.of("kid", l.str("kid"), "time", when(l).str("date") + " " + hm(l, "stime"), "file_url", l.str("file_url"),
                    "img_url", l.str("img_url"), "homework", homework(st, l.str("kid")), "students", students));
        }
        return Json.ok(Json.page(out, r.intParam("page", 1), r.intParam("number", 10)));
    }

    /** homework_stu {kid}: each student of the teacher's lesson with songs_name, type and work (object, or "" when none handed in). */
    static Object works(Req r, State st) {
        Row l = own(r, st);
        if (l == null) return no("课程不存在");
        List<Row> out = new ArrayList<>();
        for (String s : l.str("stuids").split(",")) {
            Row u = st.userById(s), w = null;
            if (u == null) continue;
            for (Row x : st.table("lesson_works")) if (x.str("kid").equals(l.str("kid")) && x.str("student").equals(s)) w = x;
            out.add(Row.of("img", u.str("headerimg"), "nickname", u.str("nick"), "songs_name", homework(st, l.str("kid")).str("name"),
                    "type", w == null ? "" : w.str("type"),
                    "work", w == null ? "" : w.pick("wid", "status", "star", "flower", "content", "long_time").with("student_id", s)));
        }
        return Json.ok(out);
    }

    /** Homework/homework_correcting {hid = a lesson work's wid, star, flower, content}: the lesson's teacher grades it (status 2). */
    static Object gradeWork(Req r, State st, Row u) {
        for (Row w : st.table("lesson_works")) {
            Row l = lesson(st, w.str("kid"));
            if (!w.str("wid").equals(r.param("hid")) || l == null || !l.str("teacher").equals(u.str("userid"))) continue;
            w.with("status", "2").with("star", r.param("star", "")).with("flower", r.param("flower", "")).with("content", r.param("content", ""));
            return Json.ok();
        }
        return Json.fail(Json.BAD_PARAM, "不能批改该作业");
    }

    /** course_score {tid, kid, star}: a student of the lesson rates its teacher once. */
    static Object score(Req r, State st) {
        Row u = st.userOf(r), l = lesson(st, r.param("kid", ""));
        if (u == null || l == null || !("," + l.str("stuids") + ",").contains("," + u.str("userid") + ",") || !l.str("teacher").equals(r.param("tid")))
            return no("课程不存在");
        for (Row s : st.table("lesson_scores")) if (s.str("kid").equals(l.str("kid")) && s.str("student").equals(u.str("userid"))) return no("已评分");
        st.table("lesson_scores").add(Row.of("kid", l.str("kid"), "student", u.str("userid"), "tid", l.str("teacher"), "star", r.param("star", "")));
        return Json.ok();
    }

    /** memo_add1 {title, content, stime, etime epoch s}: stored for the timetable (type 2 rows). */
    static Object memo(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return no("请先登录");
        if (Long.parseLong(r.param("etime", "0")) <= Long.parseLong(r.param("stime", "0"))) return no("结束时间应该在开始时间之后");
        st.table("memos").add(Row.of("mid", String.valueOf(nextId(st.table("memos"), "mid", 1)), "userid", u.str("userid"),
                "title", r.param("title", ""), "content", r.param("content", ""), "stime", r.param("stime"), "etime", r.param("etime")));
        return Json.ok();
    }

    /** upload_course_file1 {userid, token, kid, file the video, file1 its first frame}: the held lesson's video (get_course_file, course_history). */
    static Object upload(Req r, State st) {
        Row l = own(r, st);
        Req.Upload f = r.file("file"), img = r.file("file1");
        if (l == null || f == null) return no("上传失败");
        st.putFile(l.with("file_url", "upload/lesson/" + l.str("kid") + ".mp4").str("file_url"), f.contentType, f.bytes);
        if (img != null) st.putFile(l.with("img_url", "upload/lesson/" + l.str("kid") + ".jpg").str("img_url"), img.contentType, img.bytes);
        return Json.ok();
    }

    /** Piano/homework_add1 {userid, lid, type hand, speed, count, point, stuid "a,b", status play mode, stime, etime}: the old form's homework for its students. */
    static Object homeworkAdd1(Req r, State st) {
        Row u = st.userById(r.param("userid", "")), s = null;
        if (u == null || "1".equals(u.str("juese"))) return no("请先登录");
        for (Row x : st.table("songs")) if (x.str("lid").equals(r.param("lid", ""))) s = x;
        if (s == null || r.param("stuid", "").isEmpty()) return no("请选择曲目和学生");
        List<String> names = new ArrayList<>();
        for (String id : r.param("stuid").split(",")) if (st.userById(id) != null) names.add(st.userById(id).str("nick"));
        st.table("homework").add(Row.of("hid", String.valueOf(nextId(st.table("homework"), "hid", 901)), "t_id", u.str("userid"), "class_id", "0",
                "stuids", r.param("stuid"), "object", String.join("、", names), "classify", "0", "type", r.param("type", "0"), "h_status", r.param("status", ""),
                "speed", r.intParam("speed", 0), "count", r.param("count", "1"), "point", r.intParam("point", 0), "stime", r.param("stime", ""),
                "etime", r.param("etime", ""), "suggest", "", "in_time", java.time.LocalDate.now().toString(), "requires", List.of(),
                "songs", List.of(Row.of("lid", s.str("lid"), "list_name", s.str("name"), "zip", s.str("zip"), "list_url_music", s.str("url")))));
        return Json.ok();
    }

    /** Homework/homework_add: one homework per picked class (ClassIds JSON, or the bare class id the lesson's form sends) and one for the students picked alone (stuids). */
    static Object homeworkAdd(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null || "1".equals(u.str("juese"))) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<String> lids = r.params("lids[]"), students = r.params("students[]"), classes = r.params("classes[]");
        if (lids.isEmpty() || students.isEmpty() && classes.isEmpty()) return Json.fail(Json.BAD_PARAM, "请选择曲目和布置对象");
        List<Row> songs = new ArrayList<>();
        for (String lid : lids)
            for (Row s : st.table("songs"))
                if (s.str("lid").equals(lid)) songs.add(Row.of("lid", lid, "list_name", s.str("name"), "zip", s.str("zip"), "list_url_music", s.str("url")));
        List<Row> targets = new ArrayList<>();
        for (String c : classes) {
            String id = c.startsWith("{") ? Json.GSON.fromJson(c, Row.class).str("class_id") : c;
            for (Row k : st.table("classes")) if (k.str("class_id").equals(id)) targets.add(Row.of("class_id", id, "object", k.str("class_name")));
        }
        if (!students.isEmpty()) {
            List<String> names = new ArrayList<>();
            for (String s : students) if (st.userById(s) != null) names.add(st.userById(s).str("nick"));
            targets.add(Row.of("class_id", "0", "stuids", String.join(",", students), "object", String.join("、", names)));
        }
        for (Row t : targets)
            st.table("homework").add(t.with("hid", String.valueOf(nextId(st.table("homework"), "hid", 901))).with("t_id", u.str("userid"))
                    .with("classify", String.valueOf(r.intParam("classify", 1))).with("type", r.param("type", "0")).with("h_status", r.param("status", ""))
                    .with("speed", r.intParam("speed", 0)).with("count", r.param("count", "1")).with("point", r.intParam("point", 0))
                    .with("stime", r.param("stime", "")).with("etime", r.param("etime", "")).with("suggest", r.param("suggest", ""))
                    .with("in_time", java.time.LocalDate.now().toString()).with("songs", songs).with("requires", r.params("requires[]")));
        return Json.ok();
    }
}
