// Backend stand-in for the app's server (stubs/server): the song library's song lists (area 03):
// list my song lists, create one, add songs to one (or to the favourites, p_id "0"); the score centre's login check;
// printing: the caller's prints left (user print_num) and whether a song's print was bought (table bought);
// a user's home page (action 4: the user and the follow counts; 1: their posts) and following them (table follows).
package stubs.server;

import java.util.ArrayList;
import java.util.List;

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
        r.on("User", "check_login", (q, st) -> st.userOf(q) == null ? Json.fail(Json.NOT_LOGGED_IN, "请先登录") : Json.ok(null));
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

    /** member_home_data other_user_id, action 4 → HomePageUserInfoEntity; action 1 → the user's posts (table dynamics). */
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
