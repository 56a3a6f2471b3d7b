// Backend stand-in for the app's server (stubs/server): the song library's song lists:
// list my song lists, create one, add songs to one (or to the favourites, p_id "0"); the score centre's login check;
// printing: the caller's prints left (user print_num) and whether a song's print was bought (table bought);
// a user's home page (action 4: the user and the follow counts; 1: their posts) and following them (table follows);
// playing: each song's score zip (<name>/score.mid, score.json), practice logs, homework uploads (table homework_works, as the detail reads them),
// a student's homework play lists (table homework_plays), a list's songs, browsing history deletes, theory courses.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QukuApi {

    private QukuApi() {
    }

    static void register(Router r) {
        r.on("Playlist", "playlist", QukuApi::playlists);
        r.on("Playlist", "playlist_add", QukuApi::create);
        r.on("Playlist", "edit_playlist_songs", QukuApi::edit);
        r.on("member", "member_home_data", QukuApi::home);
        r.on("Luntan", "all_user_care", QukuApi::follow);
        r.on("Print", "get_surplus", (q, st) -> st.userOf(q) == null ? Json.fail(Json.NOT_LOGGED_IN, "请先登录")
                : Json.ok(Integer.toString(st.userOf(q).integer("print_num", 0))));
        r.on("Print", "check_is_print", (q, st) -> st.userOf(q) == null ? Json.fail(Json.NOT_LOGGED_IN, "请先登录")
                : Json.ok(st.table("bought").stream().anyMatch(b -> b.str("userid").equals(st.userOf(q).str("userid"))
                && b.str("lid").equals(q.param("lid", ""))) ? 1 : 0));
        r.on("Print", "set_print_songs", QukuApi::print);
        r.on("User", "check_login", (q, st) -> st.userOf(q) == null ? Json.fail(Json.NOT_LOGGED_IN, "请先登录") : Json.ok(null));
        r.on("Songs", "practice_log_add", QukuApi::practice);
        r.on("Homework", "homework_up", (q, st) -> upload(q, st, "play"));
        r.on("Homework", "submit_part", (q, st) -> upload(q, st, "part"));
        r.on("Homework", "homework_playlist", QukuApi::homeworkPlays);
        r.on("User", "del_songs_browsing_history", QukuApi::delHistory);
        r.on("Piano", "music_jianjie", QukuApi::course);
        r.on("Piano", "music_list", (q, st) -> Json.list(HomeApi.where(st, "music_lessons", "cid", q.param("cid", ""))));
    }

    /** Each song's score zip at its zip path: folder <name> with score.mid and score.json (s: staves). */
    static void seed(State st) {
        for (Row s : st.table("songs")) {
            String zip = s.str("zip");
            if (!zip.endsWith(".zip")) continue;
            String name = zip.substring(zip.lastIndexOf('/') + 1, zip.length() - 4);
            Map<String, byte[]> e = new LinkedHashMap<>();
            e.put(name + "/", null);
            e.put(name + "/score.mid", Media.placeholder("mid"));
            e.put(name + "/score.json", "{\"s\":2,\"p\":1}".getBytes(StandardCharsets.UTF_8));
            st.putFile(zip, "application/zip", Media.zip(e));
        }
    }

    /**
     * set_print_songs code (the printer's scanned code), lids[]: prints the songs there (table prints); a song whose print
     * was not bought takes one of the caller's prints left (print_num), which buys it.
     */
    static Object print(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> out = new ArrayList<>();
        for (String lid : r.params("lids[]")) {
            boolean bought = st.table("bought").stream().anyMatch(b -> b.str("userid").equals(u.str("userid")) && b.str("lid").equals(lid));
            if (!bought) {
                if (u.integer("print_num", 0) <= 0) return Json.fail(Json.BAD_PARAM, "剩余打印次数不足");
                u.put("print_num", u.integer("print_num", 0) - 1);
                st.table("bought").add(Row.of("userid", u.str("userid"), "lid", lid));
            }
            out.add(Row.of("lid", lid, "code", r.param("code", "")));
        }
        st.table("prints").addAll(out);
        return Json.list(out);
    }

    /** practice_log_add lid, long (minutes), point → LogResult: number the caller's mean point on the song; alertMessage on the first log. */
    static Object practice(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String lid = r.param("lid", "");
        st.table("practice_logs").add(Row.of("userid", u.str("userid"), "lid", lid, "long", r.param("long", "0"), "point", r.intParam("point", 0)));
        List<Row> mine = new ArrayList<>();
        for (Row l : st.table("practice_logs")) if (l.str("userid").equals(u.str("userid")) && l.str("lid").equals(lid)) mine.add(l);
        int sum = 0;
        for (Row l : mine) sum += l.integer("point", 0);
        return Json.ok(Row.of("alertMessage", mine.size() == 1 ? "首次练习该曲目" : "", "number", (sum / mine.size()) + "%"));
    }

    /** homework_up (hid, lid, point, speed, long, file) / submit_part (hid, require_id, file_type, file): the file and a work in homework_works. */
    static Object upload(Req r, State st, String kind) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Req.Upload f = r.file("file");
        if (f == null || r.param("hid", "").isEmpty()) return Json.fail(Json.BAD_PARAM, "缺少作业或文件");
        String path = "upload/homework/" + u.str("userid") + "_" + st.table("homework_works").size() + "_" + f.filename;
        st.putFile(path, f.contentType == null ? "application/octet-stream" : f.contentType, f.bytes);
        Row row = Row.of("kind", kind, "userid", u.str("userid"), "path", path, "wid", "w" + st.table("homework_works").size(), "student", u.str("userid"),
                "w_url", path, "w_time", java.time.LocalDate.now().toString(), "w_point", r.param("point", ""), "w_speed", r.param("speed", ""),
                "requireid", r.param("require_id", ""), "cover_plan", "");
        for (String k : new String[]{"hid", "lid", "point", "speed", "long", "require_id", "file_type"}) if (r.has(k)) row.put(k, r.param(k));
        st.table("homework_works").add(row);
        return Json.ok("提交成功");
    }

    /** homework_playlist type → HomeworkPlayListItem rows of the caller's (table homework_plays) with that type. */
    static Object homeworkPlays(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> out = new ArrayList<>();
        for (Row h : st.table("homework_plays")) if (h.str("userid").equals(u.str("userid")) && h.str("type").equals(r.param("type", ""))) out.add(h);
        return Json.list(out);
    }

    /** del_songs_browsing_history lids[] → drops the caller's history rows of those songs. */
    static Object delHistory(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<String> lids = r.params("lids[]");
        if (lids.isEmpty()) return Json.fail(Json.BAD_PARAM, "没有选择曲谱");
        st.table("history").removeIf(h -> h.str("userid").equals(u.str("userid")) && lids.contains(h.str("lid")));
        return Json.ok("删除成功");
    }

    /** music_jianjie cid, userid → the course (table music_courses) with its teacher; status "1" when userid follows the teacher, else "2". */
    static Object course(Req r, State st) {
        Row c = HomeApi.where(st, "music_courses", "cid", r.param("cid", "")).stream().findFirst().orElse(null);
        if (c == null) return Json.fail(Json.BAD_PARAM, "课程不存在");
        Row t = st.table("users").stream().filter(x -> x.str("userid").equals(c.str("teacher_id"))).findFirst().orElse(Row.of());
        boolean gz = st.table("follows").stream().anyMatch(f -> f.str("userid").equals(r.param("userid", "")) && f.str("follow_id").equals(c.str("teacher_id")));
        Row out = Row.of("headerimg", t.str("headerimg"), "nickname", t.str("nick"), "text", t.str("text"), "status", gz ? "1" : "2");
        out.putAll(c);
        return Json.ok(out);
    }

    @SuppressWarnings("unchecked")
    static List<Object> lids(Row list) {
        Object l = list.get("lids");
        if (!(l instanceof List)) list.put("lids", l = new ArrayList<>());
        return (List<Object>) l;
    }

    /** The user's favourites (p_id "0"), as a live list. */
    @SuppressWarnings("unchecked")
    static List<Object> favourites(State st, Row u) {
        return (List<Object>) st.record("favourites").computeIfAbsent(u.str("userid"), k -> new ArrayList<>());
    }

    /** playlist → BaseEntity<List<SongListEntity>> {id, title, num, have}: the caller's lists. */
    static Object playlists(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> out = new ArrayList<>();
        for (Row p : st.table("playlists")) {
            if (!p.str("userid").equals(u.str("userid"))) continue;
            out.add(Row.of("id", p.str("id"), "title", p.str("title"), "num", Integer.toString(lids(p).size()), "have", false));
        }
        return Json.list(out);
    }

    /** playlist_add title= → a new empty list of the caller's. */
    static Object create(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String title = r.param("title", "").trim();
        if (title.isEmpty()) return Json.fail(Json.BAD_PARAM, "歌单名称不能为空");
        int max = 0;
        for (Row p : st.table("playlists")) max = Math.max(max, Integer.parseInt(p.str("id")));
        Row p = Row.of("id", Integer.toString(max + 1), "userid", u.str("userid"), "title", title, "lids", new ArrayList<>());
        st.table("playlists").add(p);
        return Json.ok(p.pick("id", "title"), "创建成功");
    }

    /** edit_playlist_songs p_id, lids[] (the old form: lid) → adds the known songs not yet in the list; data true. */
    static Object edit(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String pid = r.param("p_id", "");
        List<Object> target = null;
        if (pid.equals("0")) target = favourites(st, u);
        for (Row p : st.table("playlists")) {
            if (p.str("id").equals(pid) && p.str("userid").equals(u.str("userid"))) target = lids(p);
        }
        if (target == null) return Json.fail(Json.BAD_PARAM, "歌单不存在");
        List<String> add = r.params("lids[]");
        if (add.isEmpty() && r.param("lid") != null) add = List.of(r.param("lid"));
        if (add.isEmpty()) return Json.fail(Json.BAD_PARAM, "没有选择曲谱");
        for (String lid : add) {
            boolean known = st.table("songs").stream().anyMatch(s -> s.str("lid").equals(lid));
            if (!known) return Json.fail(Json.BAD_PARAM, "曲谱不存在: " + lid);
            if (!target.contains(lid)) target.add(lid);
        }
        return Json.ok(true, "添加成功");
    }

    static long count(State st, String key, String id) {
        return st.table("follows").stream().filter(f -> f.str(key).equals(id)).count();
    }

    /** member_home_data other_user_id, action 4 → HomePageUserInfoEntity; action 1 → the user's posts (table dynamics); action 2 → HomePageWorksEntity. */
    static Object home(Req r, State st) {
        String id = r.param("other_user_id", "");
        Row o = st.table("users").stream().filter(x -> x.str("userid").equals(id)).findFirst().orElse(null);
        if (o == null) return Json.fail(Json.BAD_PARAM, "用户不存在");
        Row u = st.userOf(r);
        if (r.param("action", "").equals("1")) {
            List<Row> out = new ArrayList<>();
            for (Row d : st.table("dynamics")) if (d.str("userid").equals(id)) out.add(d);
            return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
        }
        if (r.param("action", "").equals("2")) { // the works tab: the user's accompaniments (works type 1) and videos (type 2)
            List<Row> acc = new ArrayList<>(), vid = new ArrayList<>();
            for (Row w : HomeApi.where(st, "works", "userid", id)) (w.str("type").equals("1") ? acc : vid).add(w);
            return Json.ok(Row.of("songs", Row.of("title", "曲谱", "number", "0", "content", new ArrayList<>()),
                    "accompaniment", Row.of("title", "伴奏", "number", Integer.toString(acc.size()), "content", Json.page(acc, r.intParam("page", 1), r.intParam("number", 20))),
                    "video", Row.of("title", "视频", "number", Integer.toString(vid.size()), "content", Json.page(vid, r.intParam("page", 1), r.intParam("number", 20)))));
        }
        if (!r.param("action", "").equals("4")) return Json.fail(Json.BAD_PARAM, "unknown action");
        boolean gz = u != null && st.table("follows").stream().anyMatch(f -> f.str("userid").equals(u.str("userid")) && f.str("follow_id").equals(id));
        return Json.ok(Row.of("user_info", Row.of("avatar", o.str("headerimg"), "is_vip", String.valueOf(o.get("is_vip")), "nickname", o.str("nick"),
                "sex", o.str("sex")), "gz_state", gz, "follow_number", Long.toString(count(st, "userid", id)),
                "fans_number", Long.toString(count(st, "follow_id", id)), "visitor_number", "0"));
    }

    /** all_user_care other_user_id, gz_state 1 follow / 2 unfollow: a row of the caller's in follows; data the toast text. */
    static Object follow(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String id = r.param("other_user_id", "");
        if (st.table("users").stream().noneMatch(x -> x.str("userid").equals(id))) return Json.fail(Json.BAD_PARAM, "用户不存在");
        st.table("follows").removeIf(f -> f.str("userid").equals(u.str("userid")) && f.str("follow_id").equals(id));
        if (r.param("gz_state", "").equals("1")) {
            st.table("follows").add(Row.of("userid", u.str("userid"), "follow_id", id));
            return Json.ok("关注成功");
        }
        return Json.ok("取消关注成功");
    }
}
