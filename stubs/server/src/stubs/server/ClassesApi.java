// Backend stand-in for the app's server (stubs/server): classes (area 07). Piano/show_my_class answers a
// teacher's classes (no page), a student's classes ({userid, page}) and a class's students ({userid, page, class_id}); rows from data/classes.json
// (classes: class_id, class_name, class_img, teacher; members: class_id, userid, long_time). Teacher/my_class_friends
// answers the homework target picker: the teacher's classes with their students, and the teacher's friends.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class ClassesApi {

    private ClassesApi() {
    }

    static void register(Router r) {
        r.on("Piano", "show_my_class", ClassesApi::showMyClass);
        r.on("Teacher", "my_class_friends", ClassesApi::classFriends);
    }

    static Object showMyClass(Req r, State st) {
        Row u = st.userById(r.param("userid"));
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String classId = r.param("class_id");
        if (r.param("page") == null && (classId == null || classId.isEmpty())) {
            List<Row> own = new ArrayList<>();
            for (Row c : st.table("classes")) if (c.str("teacher").equals(u.str("userid"))) own.add(c.pick("class_id", "class_name", "class_img"));
            return Json.list(own);
        }
        int page = r.intParam("page", 1);
        if (classId == null || classId.isEmpty()) {
            List<Row> out = new ArrayList<>();
            for (Row c : st.table("classes")) {
                if (member(st, c.str("class_id"), u.str("userid")) == null) continue;
                Row t = st.userById(c.str("teacher"));
                out.add(c.pick("class_id", "class_name", "class_img").with("t_truename", t == null ? "" : t.str("nick")));
            }
            return Json.list(Json.page(out, page, 10));
        }
        if (member(st, classId, u.str("userid")) == null) return Json.fail(Json.BAD_PARAM, "不在该班级");
        List<Row> students = new ArrayList<>();
        for (Row m : st.table("members")) {
            Row s = m.str("class_id").equals(classId) ? st.userById(m.str("userid")) : null;
            if (s != null) students.add(Row.of("nickname", s.str("nick"), "headerimg", s.str("headerimg"), "long_time", m.str("long_time")));
        }
        return Json.ok(Row.of("students", Json.page(students, page, 10)));
    }

    /** Teacher/my_class_friends: ClassAndStudent1, the teacher's classes with their students, and friends (table friends: teacher, userid). */
    static Object classFriends(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> classes = new ArrayList<>(), friends = new ArrayList<>();
        for (Row c : st.table("classes")) {
            if (!c.str("teacher").equals(u.str("userid"))) continue;
            List<Row> stu = new ArrayList<>();
            for (Row m : st.table("members")) if (m.str("class_id").equals(c.str("class_id"))) stu.add(student(st, m.str("userid")));
            classes.add(c.pick("class_id", "class_name").with("class_stuids", stu));
        }
        for (Row f : st.table("friends")) if (f.str("teacher").equals(u.str("userid"))) friends.add(student(st, f.str("userid")));
        return Json.ok(Row.of("classes", classes, "friends", friends));
    }

    static Row student(State st, String userid) {
        Row s = st.userById(userid);
        return Row.of("id", userid, "nickname", s == null ? "" : s.str("nick"), "avatar", s == null ? "" : s.str("headerimg"));
    }

    static Row member(State st, String classId, String userid) {
        for (Row m : st.table("members")) if (m.str("class_id").equals(classId) && m.str("userid").equals(userid)) return m;
        return null;
    }
}
