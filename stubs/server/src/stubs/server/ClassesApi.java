// Backend stand-in for the app's server (stubs/server): classes. Piano/show_my_class answers a
// teacher's classes (no page), a student's classes ({userid, page}) and a class's students ({userid, page, class_id}); rows from data/classes.json
// (classes: class_id, class_name, class_img, teacher; members: class_id, userid, long_time). Teacher/my_class_friends
// answers the homework target picker: the teacher's classes with their students, and the teacher's friends (without version:
// one paged list of classes and students, for the lesson and homework pickers); Teacher/get_class_stus the students of picked classes;
// Piano/creat_class stores a new class, Piano/del_class deletes a class, Piano/del_stu removes its students, User/stuids_sou finds students, Teacher/add_students adds one; Piano/get_students and get_person the teacher's students and friends; Piano/course_teacher and course_student the timetable (today, week, month) of lessons and memos, course_teacher_sou and course_student_sou a month's.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class ClassesApi {

    private ClassesApi() {
    }

    static void register(Router r) {
        r.on("Piano", "show_my_class", ClassesApi::showMyClass);
        r.on("Teacher", "my_class_friends", ClassesApi::classFriends);
        r.on("Piano", "course_teacher", ClassesApi::timetable);
        r.on("Piano", "del_class", ClassesApi::delClass);
        r.on("Piano", "creat_class", ClassesApi::createClass);
        r.on("Teacher", "get_class_stus", ClassesApi::classStudents);
        r.on("Piano", "course_student", ClassesApi::timetable);
        r.on("Piano", "del_stu", ClassesApi::delStu);
        r.on("Piano", "course_teacher_sou", ClassesApi::monthSearch);
        r.on("Piano", "course_student_sou", ClassesApi::monthSearch);
        r.on("User", "stuids_sou", ClassesApi::findStudents);
        r.on("Teacher", "add_students", ClassesApi::addStudents);
        r.on("Piano", "get_students", (q, st) -> people(st, st.userOf(q), false));
        r.on("Piano", "get_person", (q, st) -> people(st, st.userById(q.param("userid", "")), true));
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
        if (member(st, classId, u.str("userid")) == null && own(st, classId, u) == null) return Json.fail(Json.BAD_PARAM, "不在该班级");
        List<Row> students = new ArrayList<>();
        for (Row m : st.table("members")) {
            Row s = m.str("class_id").equals(classId) ? st.userById(m.str("userid")) : null;
            if (s != null && s.str("nick").contains(r.param("key", ""))) students.add(Row.of("id", s.str("userid"), "username", s.str("username"),
                    "nickname", s.str("nick"), "headerimg", s.str("headerimg"), "long_time", m.str("long_time")));
        }
        return Json.ok(Row.of("students", Json.page(students, page, 10)));
    }

    /** Teacher/my_class_friends: ClassAndStudent1, the teacher's classes with their students, and friends (table friends: userid, fid, as MessageApi keeps them); without version a paged flat list. */
    static Object classFriends(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> classes = new ArrayList<>(), friends = new ArrayList<>();
        for (Row c : st.table("classes")) {
            if (!c.str("teacher").equals(u.str("userid"))) continue;
            List<Row> stu = new ArrayList<>();
            for (Row m : st.table("members")) if (m.str("class_id").equals(c.str("class_id"))) stu.add(student(st, m.str("userid")));
            classes.add(c.pick("class_id", "class_name", "class_img").with("class_stuids", stu));
        }
        for (Row f : st.table("friends")) if (f.str("userid").equals(u.str("userid"))) friends.add(student(st, f.str("fid")));
        if (r.param("version") == null) { // no version: one list of ClassAndStudent, the classes, then their students and the friends, each once
            List<Row> rows = new ArrayList<>(), people = new ArrayList<>();
            for (Row c : classes) {
                rows.add(c.pick("class_id", "class_name", "class_img"));
                for (Object s : (List<?>) c.get("class_stuids")) people.add((Row) s);
            }
            people.addAll(friends);
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (Row s : people) if (seen.add(s.str("id"))) rows.add(Row.of("id", s.str("id"), "nickname", s.str("nickname"), "headerimg", s.str("avatar")));
            return Json.list(Json.page(rows, r.intParam("page", 1), r.intParam("number", 20)));
        }
        return Json.ok(Row.of("classes", classes, "friends", friends));
    }

    /** Teacher/get_class_stus {class_stus "801,802"}: the students (ClassAndStudent) of those of the teacher's classes. */
    static Object classStudents(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<String> ids = List.of(r.param("class_stus", "").split(","));
        List<Row> out = new ArrayList<>();
        for (Row c : st.table("classes")) {
            if (!ids.contains(c.str("class_id")) || !c.str("teacher").equals(u.str("userid"))) continue;
            for (Row m : st.table("members")) {
                Row s = student(st, m.str("userid"));
                if (m.str("class_id").equals(c.str("class_id"))) out.add(Row.of("id", s.str("id"), "nickname", s.str("nickname"), "headerimg", s.str("avatar")));
            }
        }
        return Json.list(out);
    }

    /** Piano/creat_class (multipart userid, class_name, optional file class_img): stores the teacher's new class. */
    static Object createClass(Req r, State st) {
        Row u = st.userById(r.param("userid"));
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        if (r.param("class_name", "").isBlank()) return Json.fail(Json.BAD_PARAM, "请输入班级名称");
        String id = String.valueOf(LessonApi.nextId(st.table("classes"), "class_id", 801)), img = "";
        Req.Upload f = r.file("class_img");
        if (f != null && f.bytes.length > 0) st.putFile(img = "upload/class/" + id + ".png", "image/png", f.bytes);
        st.table("classes").add(Row.of("class_id", id, "class_name", r.param("class_name"), "class_img", img, "teacher", u.str("userid")));
        return Json.ok();
    }

    /** Piano/del_class {userid, class_id}: the teacher deletes an own class and its memberships; else msg says why. */
    static Object delClass(Req r, State st) {
        Row u = st.userById(r.param("userid"));
        String id = r.param("class_id", "");
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录").with("msg", "请先登录");
        if (!st.table("classes").removeIf(c -> c.str("class_id").equals(id) && c.str("teacher").equals(u.str("userid"))))
            return Json.fail(Json.BAD_PARAM, "班级不存在").with("msg", "班级不存在");
        st.table("members").removeIf(m -> m.str("class_id").equals(id));
        return Json.ok();
    }

    /** Piano/course_teacher|course_student {userid, token, type 1 today / 2 this week / 3 this month}: the caller's lessons
     *  (table lessons: kid, teacher, stuids "a,b", kind, name, address, stime/etime epoch s, status) as type "1" rows and
     *  memos (table memos: userid, title, content, stime, etime) as type "2" rows, by start time. */
    static Object timetable(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        java.time.ZoneId z = java.time.ZoneId.systemDefault();
        java.time.LocalDate today = java.time.LocalDate.now(z);
        String type = r.param("type", "1");
        List<Row> out = rows(st, u.str("userid"), r.a.startsWith("course_teacher"));
        out.removeIf(x -> {
            java.time.LocalDate d = java.time.Instant.ofEpochSecond(Long.parseLong(x.str("stime"))).atZone(z).toLocalDate();
            if ("1".equals(type)) return !d.equals(today);
            if ("2".equals(type)) return !d.minusDays(d.getDayOfWeek().getValue() % 7).equals(today.minusDays(today.getDayOfWeek().getValue() % 7)); // the app's week runs Sunday to Saturday
            return d.getMonthValue() != today.getMonthValue() || d.getYear() != today.getYear();
        });
        out.sort(java.util.Comparator.comparingLong(x -> Long.parseLong(x.str("stime"))));
        return Json.ok(out);
    }

    /** A teacher's (or a student's) lessons as type "1" rows and memos as type "2" rows (name/address, title/content). */
    static List<Row> rows(State st, String me, boolean teacher) {
        List<Row> out = new ArrayList<>();
        for (Row l : st.table("lessons")) {
            boolean mine = teacher ? l.str("teacher").equals(me) : ("," + l.str("stuids") + ",").contains("," + me + ",");
            int left = 0; // 剩余课时: the series' (same teacher and students) lessons after this one
            for (Row x : st.table("lessons"))
                if (x.str("teacher").equals(l.str("teacher")) && x.str("stuids").equals(l.str("stuids")) && x.integer("stime", 0) > l.integer("stime", 0)) left++;
            if (mine) out.add(l.pick("kid", "kind", "name", "address", "stime", "etime", "status").with("type", "1").with("time", LessonApi.hm(l, "stime"))
                    .with("num", String.valueOf(left)));
        }
        for (Row m : st.table("memos"))
            if (m.str("userid").equals(me)) out.add(Row.of("kid", m.str("mid"), "type", "2", "kind", "0", "name", m.str("title"), "address", m.str("content"),
                    "title", m.str("title"), "content", m.str("content"), "stime", m.str("stime"), "etime", m.str("etime"), "status", "1", "time", m.str("stime")));
        return out;
    }

    /** Piano/course_teacher_sou|course_student_sou {yuefen}: the caller's rows of that month (no year is sent: the nearest such month). */
    static Object monthSearch(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        java.time.ZoneId z = java.time.ZoneId.systemDefault();
        List<Row> out = rows(st, u.str("userid"), r.a.equalsIgnoreCase("course_teacher_sou"));
        java.time.YearMonth now = java.time.YearMonth.now(z), ym = now.plusMonths(Math.floorMod(r.intParam("yuefen", 0) - now.getMonthValue() + 6, 12) - 6);
        out.removeIf(x -> !java.time.YearMonth.from(java.time.Instant.ofEpochSecond(Long.parseLong(x.str("stime"))).atZone(z)).equals(ym));
        out.sort(java.util.Comparator.comparingLong(x -> Long.parseLong(x.str("stime"))));
        return Json.ok(out);
    }

    static Row own(State st, String classId, Row teacher) {
        for (Row c : st.table("classes")) if (c.str("class_id").equals(classId) && c.str("teacher").equals(teacher.str("userid"))) return c;
        return null;
    }

    /** Piano/del_stu {userid, class_id, stuid "a,b"}: the class's teacher removes students from it. */
    static Object delStu(Req r, State st) {
        Row u = st.userById(r.param("userid"));
        if (u == null || own(st, r.param("class_id", ""), u) == null) return Json.fail(Json.BAD_PARAM, "班级不存在").with("msg", "班级不存在");
        List<String> ids = java.util.Arrays.asList(r.param("stuid", "").split(","));
        st.table("members").removeIf(m -> m.str("class_id").equals(r.param("class_id")) && ids.contains(m.str("userid")));
        return Json.ok();
    }

    /** User/stuids_sou {mobile, page, number}: students whose phone or nickname holds the key; is_friend "1" (the teacher's friend) or "2" (the app masks the phone). */
    static Object findStudents(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String key = r.param("mobile", "");
        List<Row> out = new ArrayList<>();
        for (Row s : st.users()) {
            if (!"1".equals(s.str("juese")) || key.isEmpty() || !(s.str("phone").contains(key) || s.str("nick").contains(key))) continue;
            boolean friend = friend(st, u, s.str("userid"));
            out.add(Row.of("userid", s.str("userid"), "nickname", s.str("nick"), "headerimg", s.str("headerimg"), "is_friend", friend ? "1" : "2",
                    "mobile", s.str("phone")));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 10)));
    }

    /** Teacher/add_students {stuid, class_id}: the class's teacher adds a friend to it; others get an invitation (class_invites). */
    static Object addStudents(Req r, State st) {
        Row u = st.userOf(r);
        String id = r.param("class_id", ""), stu = r.param("stuid", "");
        if (u == null || own(st, id, u) == null || st.userById(stu) == null) return Json.fail(Json.BAD_PARAM, "班级不存在");
        if (member(st, id, stu) != null) return Json.fail(Json.BAD_PARAM, "已在班级中");
        st.table(friend(st, u, stu) ? "members" : "class_invites").add(Row.of("class_id", id, "userid", stu, "long_time", "0"));
        return Json.ok();
    }

    /** Piano/get_students {userid, token}: the students of the teacher's classes, each once (id); Piano/get_person {userid}: the teacher's friends, to add to a class (userid). */
    static Object people(State st, Row u, boolean friends) {
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        java.util.Set<String> ids = new java.util.LinkedHashSet<>();
        if (friends) for (Row f : st.table("friends")) if (f.str("userid").equals(u.str("userid"))) ids.add(f.str("fid"));
        if (!friends) for (Row m : st.table("members")) if (own(st, m.str("class_id"), u) != null) ids.add(m.str("userid"));
        List<Row> out = new ArrayList<>();
        for (String id : ids) out.add(Row.of(friends ? "userid" : "id", id, "nickname", student(st, id).str("nickname"), "headerimg", student(st, id).str("avatar")));
        return Json.ok(out);
    }

    static boolean friend(State st, Row u, String other) {
        for (Row f : st.table("friends")) if (f.str("userid").equals(u.str("userid")) && f.str("fid").equals(other)) return true;
        return false;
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
