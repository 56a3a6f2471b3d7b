// Backend stand-in for the app's server (stubs/server): homework detail. Homework/homework_details answers one
// homework for a student (class_id "0": that student's works, completed counts, grade, and each song's requires with the work
// uploaded for it) or for a class (submitted counts); Homework/homework_correcting stores a teacher's grade (star = flower, content) for each students[];
// Homework/await_corrected lists a class's students who have not (status 0) or have (1) handed in; Homework/remind
// reminds students[] (again after a day); Homework/comments_list lists the remark chips of the grading screen (homework_remarks); Homework/show_my_homework pages a user's homework by tab (student: 0 to do,
// 1 handed in, 2 graded; teacher: 0 assigned, 1 to grade, 2 graded), each song with its first require as the detail's requires. Rows from data/homework_detail.json (homework, homework_works, homework_grades)
// and the class members of data/classes.json; reminders in homework_reminds.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeworkDetailApi {

    private HomeworkDetailApi() {
    }

    static void register(Router r) {
        r.on("Homework", "homework_details", HomeworkDetailApi::details);
        r.on("Homework", "homework_correcting", HomeworkDetailApi::correcting);
        r.on("Homework", "await_corrected", HomeworkDetailApi::awaitCorrected);
        r.on("Homework", "remind", HomeworkDetailApi::remind);
        r.on("Homework", "show_my_homework", HomeworkDetailApi::showMyHomework);
        r.on("Homework", "comments_list", (q, st) -> st.userOf(q) == null ? Json.fail(Json.NOT_LOGGED_IN, "请先登录") : Json.list(st.table("homework_remarks")));
    }

    static Row homework(State st, String hid) {
        for (Row h : st.table("homework")) if (h.str("hid").equals(hid)) return h;
        return null;
    }

    static List<Row> works(State st, String hid, String student) {
        List<Row> out = new ArrayList<>();
        for (Row w : st.table("homework_works"))
            if (w.str("hid").equals(hid) && w.str("student").equals(student)) out.add(w.pick("wid", "lid", "w_point", "w_url", "w_time", "w_speed"));
        return out;
    }

    static Object details(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row h = homework(st, r.param("hid", ""));
        if (h == null) return Json.fail(Json.BAD_PARAM, "作业不存在");
        String classId = r.param("class_id", "0");
        String student = r.param("stu_id", "");
        if (student.isEmpty() && "1".equals(u.str("juese"))) student = u.str("userid");
        Row t = st.userById(h.str("t_id"));
        Row s = st.userById(student);
        Row d = h.pick("hid", "classify", "type", "h_status", "speed", "count", "point", "stime", "etime", "suggest", "object", "t_id", "in_time")
                .with("nickname", "0".equals(classId) && s != null ? s.str("nick") : t == null ? "" : t.str("nick"));
        List<Row> works = works(st, h.str("hid"), student);
        List<Row> songs = new ArrayList<>();
        for (Object o : (List<?>) h.get("songs")) {
            Row song = new Row((Map<String, ?>) o);
            int done = 0;
            for (Row w : works) if (w.str("lid").equals(song.str("lid"))) done++;
            songs.add(song.with("completed", String.valueOf(done)).with("requires", requires(st, h, song.str("lid"), student)));
        }
        d.with("songs", songs).with("works", works);
        for (Row g : st.table("homework_grades"))
            if (g.str("hid").equals(h.str("hid")) && g.str("student").equals(student)) d.with("star", g.str("star")).with("pinlun", g.str("pinlun")).with("yin", g.str("yin"));
        if (!"0".equals(classId)) {
            int all = 0, done = 0;
            for (Row m : st.table("members")) {
                if (!m.str("class_id").equals(classId)) continue;
                all++;
                if (!works(st, h.str("hid"), m.str("userid")).isEmpty()) done++;
            }
            d.with("student_count", String.valueOf(all)).with("is_complete", String.valueOf(done)).with("not_complete", String.valueOf(all - done));
        }
        return Json.ok(d);
    }

    /** A normal-play homework's requirements of one song (requires[] as homework_add stored them, id hid_index), each with the student's work for it. */
    static List<Row> requires(State st, Row h, String lid, String student) {
        List<Row> out = new ArrayList<>();
        List<?> all = h.get("requires") instanceof List<?> l ? l : List.of();
        for (int i = 0; i < all.size(); i++) {
            Row q = Json.GSON.fromJson(String.valueOf(all.get(i)), Row.class);
            if (!q.str("lid").equals(lid)) continue;
            String id = h.str("hid") + "_" + i;
            Row work = null;
            for (Row w : st.table("homework_works"))
                if (w.str("hid").equals(h.str("hid")) && w.str("student").equals(student) && w.str("requireid").equals(id)) work = w.pick("cover_plan", "w_url");
            out.add(Row.of("id", id, "accompany", q.str("accompany"), "type", q.str("type"), "number", q.integer("number", 1),
                    "completed", work == null ? "0" : "1", "work", work));
        }
        return out;
    }

    static Object correcting(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row h = homework(st, r.param("hid", ""));
        if (h == null) return LessonApi.gradeWork(r, st, u);
        if (!h.str("t_id").equals(u.str("userid"))) return Json.fail(Json.BAD_PARAM, "不能批改该作业");
        List<String> students = r.params("students[]");
        if (students.isEmpty()) return Json.fail(Json.BAD_PARAM, "请选择学生");
        List<Row> grades = st.table("homework_grades");
        for (String s : students) {
            grades.removeIf(g -> g.str("hid").equals(h.str("hid")) && g.str("student").equals(s));
            grades.add(Row.of("hid", h.str("hid"), "student", s, "star", r.param("flower", ""), "pinlun", r.param("content", ""),
                    "yin", r.files.containsKey("file") ? "upload/voice/" + h.str("hid") + "_" + s + ".mp3" : ""));
        }
        return Json.ok();
    }

    static Row own(Req r, State st) {
        Row u = st.userOf(r);
        Row h = homework(st, r.param("hid", ""));
        return u != null && h != null && h.str("t_id").equals(u.str("userid")) ? h : null;
    }

    static long remindedAt(State st, String hid, String student) {
        long at = 0;
        for (Row m : st.table("homework_reminds")) if (m.str("hid").equals(hid) && m.str("student").equals(student)) at = Math.max(at, Long.parseLong(m.str("time")));
        return at;
    }

    static Object awaitCorrected(Req r, State st) {
        Row h = own(r, st);
        if (h == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        boolean handedIn = "1".equals(r.param("status"));
        long now = System.currentTimeMillis() / 1000;
        List<Row> out = new ArrayList<>();
        for (Row m : st.table("members")) {
            if (!m.str("class_id").equals(r.param("class_id", ""))) continue;
            String sid = m.str("userid");
            List<Row> w = works(st, h.str("hid"), sid);
            if (w.isEmpty() == handedIn) continue;
            Row s = st.userById(sid);
            String graded = "";
            for (Row g : st.table("homework_grades")) if (g.str("hid").equals(h.str("hid")) && g.str("student").equals(sid)) graded = "graded";
            long again = remindedAt(st, h.str("hid"), sid) + 86400;
            out.add(Row.of("student_id", sid, "nickname", s == null ? "" : s.str("nick"), "avatar", s == null ? "" : s.str("headerimg"),
                    "status", handedIn ? "1" : "0", "can_remind", !handedIn && again <= now, "remind_time", again,
                    "correcting_time", graded, "complete_time", w.isEmpty() ? "" : w.get(w.size() - 1).str("w_time")));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 10)));
    }

    static Object remind(Req r, State st) {
        Row h = own(r, st);
        if (h == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        long now = System.currentTimeMillis() / 1000;
        int sent = 0;
        for (String s : r.params("students[]")) {
            if (remindedAt(st, h.str("hid"), s) + 86400 > now) continue;
            st.table("homework_reminds").add(Row.of("hid", h.str("hid"), "student", s, "time", String.valueOf(now)));
            sent++;
        }
        return Json.ok(sent == 0 ? "已提醒过了" : "已提醒" + sent + "名学生");
    }

    static Row grade(State st, String hid, String student) {
        for (Row g : st.table("homework_grades")) if (g.str("hid").equals(hid) && g.str("student").equals(student)) return g;
        return null;
    }

    /** Whether the student has done what the homework asks: count plays, or count previews of every song. */
    static boolean done(State st, Row h, String student) {
        List<Row> w = works(st, h.str("hid"), student);
        int count = Integer.parseInt(h.str("count"));
        if (!"1".equals(h.str("classify"))) return w.size() >= count;
        for (Object o : (List<?>) h.get("songs")) {
            int n = 0;
            for (Row x : w) if (x.str("lid").equals(((Map<?, ?>) o).get("lid"))) n++;
            if (n < count) return false;
        }
        return true;
    }

    static Object showMyHomework(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String me = u.str("userid"), tab = r.param("type", "0");
        List<Row> out = new ArrayList<>();
        for (int i = st.table("homework").size() - 1; i >= 0; i--) {
            Row h = st.table("homework").get(i);
            Row item = h.pick("hid", "classify", "type", "h_status", "speed", "count", "point", "stime", "etime", "object", "class_id")
                    .with("create_time", h.str("in_time"));
            List<Row> songs = new ArrayList<>();
            for (Object o : (List<?>) h.get("songs")) {
                Row song = new Row((Map<String, ?>) o);
                List<Row> q = requires(st, h, song.str("lid"), me);
                songs.add(q.isEmpty() ? song : song.with("require", q.get(0)));
            }
            item.with("songs", songs);
            if ("1".equals(u.str("juese"))) {
                if (ClassesApi.member(st, h.str("class_id"), me) == null && !("," + h.str("stuids") + ",").contains("," + me + ",")) continue;
                Row g = grade(st, h.str("hid"), me);
                String at = g != null ? "2" : done(st, h, me) ? "1" : "0";
                if (!at.equals(tab)) continue;
                Row t = st.userById(h.str("t_id"));
                out.add(item.with("nickname", t == null ? "" : t.str("nick")).with("avatar", t == null ? "" : t.str("headerimg"))
                        .with("star", g == null ? "" : g.str("star")).with("student_id", me));
                continue;
            }
            if (!h.str("t_id").equals(me)) continue;
            int all = 0, handedIn = 0, graded = 0;
            for (Row m : st.table("members")) {
                if (!m.str("class_id").equals(h.str("class_id"))) continue;
                all++;
                if (grade(st, h.str("hid"), m.str("userid")) != null) graded++;
                else if (!works(st, h.str("hid"), m.str("userid")).isEmpty()) handedIn++;
            }
            if ("1".equals(tab) && handedIn == 0 || "2".equals(tab) && graded == 0) continue;
            out.add(item.with("nickname", u.str("nick")).with("avatar", u.str("headerimg"))
                    .with("completed_num", String.valueOf(handedIn + graded)).with("student_num", String.valueOf(all)));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }
}
