// Backend stand-in for the app's server (stubs/server): the song library's song lists (area 03):
// list my song lists, create one, add songs to one (or to the favourites, p_id "0").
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

    /** edit_playlist_songs p_id, lids[] → adds the known songs not yet in the list; data true. */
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
        if (add.isEmpty()) return Json.fail(Json.BAD_PARAM, "没有选择曲谱");
        for (String lid : add) {
            boolean known = st.table("songs").stream().anyMatch(s -> s.str("lid").equals(lid));
            if (!known) return Json.fail(Json.BAD_PARAM, "曲谱不存在: " + lid);
            if (!target.contains(lid)) target.add(lid);
        }
        return Json.ok(true, "添加成功");
    }
}
