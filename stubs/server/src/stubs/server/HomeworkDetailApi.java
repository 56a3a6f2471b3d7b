// Backend stand-in for the app's server (stubs/server): homework detail (area 06). Homework/homework_details answers one
// homework for a student (class_id "0": that student's works, completed counts and grade) or for a class (submitted
// counts); Homework/homework_correcting stores a teacher's grade (star = flower, content) for each students[].
// Rows from data/homework_detail.json (homework, homework_works, homework_grades).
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
            songs.add(song.with("completed", String.valueOf(done)));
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

    static Object correcting(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row h = homework(st, r.param("hid", ""));
        if (h == null || !h.str("t_id").equals(u.str("userid"))) return Json.fail(Json.BAD_PARAM, "不能批改该作业");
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
}
