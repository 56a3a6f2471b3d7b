// Backend stand-in for the app's server (stubs/server): the home feed (area 02): banner, the four
// modules (headlines, newest and hot songs, videos), special jobs, the "more" lists, bought and
// browsed songs, feedback, the question bank's categories (Piano/music_cat) and the teaching plans (TeachPlan: categories, pages, pieces). Songs come from songs.json, videos from forum.json, the rest from home.json.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class HomeApi {

    private HomeApi() {
    }

    static void register(Router r) {
        r.on("Index", "banner", HomeApi::banner);
        r.on("Index", "four_modules", HomeApi::fourModules);
        r.on("Index", "get_more_data", HomeApi::moreData);
        r.on("JobManage", "get_special_job", HomeApi::jobs);
        r.on("App", "check_certification", (q, st) -> Json.ok("0"));
        r.on("Print", "get_songs_list", HomeApi::bought);
        r.on("User", "songs_browsing_history", HomeApi::history);
        r.on("Piano", "add_advice", HomeApi::advice);
        r.on("Piano", "music_cat", (q, st) -> Json.list(st.table("music_cats")));
        r.on("TeachPlan", "get_kind", (q, st) -> Json.list(kinds(st, "0")));
        r.on("TeachPlan", "get_next_kind", (q, st) -> Json.list(kinds(st, q.param("k_id", ""))));
        r.on("TeachPlan", "get_teach_plan", (q, st) -> Json.list(where(st, "teach_plans", "k_id", q.param("k_id", ""))));
        r.on("TeachPlan", "get_teach_plan_music", (q, st) -> Json.list(where(st, "teach_music", "tp_id", q.param("tp_id", ""))));
    }

    /** The rows of a table whose key equals the value. */
    static List<Row> where(State st, String table, String key, String value) {
        List<Row> out = new ArrayList<>();
        for (Row t : st.table(table)) if (t.str(key).equals(value)) out.add(t);
        return out;
    }

    /** Teaching-plan categories (table teach_kinds: k_id, k_name, parent; "0" = top level) under one parent. */
    static List<Row> kinds(State st, String parent) {
        List<Row> out = new ArrayList<>();
        for (Row k : st.table("teach_kinds")) if (k.str("parent").equals(parent)) out.add(k.pick("k_id", "k_name"));
        return out;
    }

    /** A stored song as the home lists read it (Newest_songs / Songs: accompaniment_exist Boolean). */
    static Row song(Row s) {
        return s.pick("lid", "name", "author", "integral", "url", "zip", "sid", "sname")
                .with("accompaniment_exist", "1".equals(s.str("accompany")));
    }

    /** newest: the highest lids first; hot: the stored order. */
    static List<Row> songs(State st, boolean newest) {
        List<Row> out = new ArrayList<>();
        for (Row s : st.table("songs")) out.add(song(s));
        if (newest) out.sort((a, b) -> b.str("lid").compareTo(a.str("lid")));
        return out;
    }

    static Object banner(Req r, State st) {
        return Json.list(st.table("banners"));
    }

    /** Response<HomeModule2>: data {headlines, newest_songs, songs, shipin, product_list}. */
    static Object fourModules(Req r, State st) {
        return Json.ok(Row.of("headlines", st.table("headlines"),
                "newest_songs", Json.page(songs(st, true), 1, 4),
                "songs", Json.page(songs(st, false), 1, 4),
                "shipin", Json.page(st.table("videos"), 1, 4),
                "product_list", List.of()));
    }

    /** type 1 newest songs, 2 hot songs, 3 videos; p (from 1), page_num. */
    static Object moreData(Req r, State st) {
        int type = r.intParam("type", 0);
        List<Row> rows = type == 1 ? songs(st, true) : type == 2 ? songs(st, false) : type == 3 ? st.table("videos") : null;
        if (rows == null) return Json.fail(Json.BAD_PARAM, "type 应为 1..3");
        return Json.list(Json.page(rows, r.intParam("p", 1), r.intParam("page_num", 20)));
    }

    /** Response<Any> whose data the app reads as data.job_list. */
    static Object jobs(Req r, State st) {
        return Json.ok(Row.of("data", Row.of("job_list", st.table("jobs"))));
    }

    static Row songById(State st, String lid) {
        for (Row s : st.table("songs")) if (s.str("lid").equals(lid)) return s;
        return null;
    }

    /** The caller's print purchases (table bought: userid, lid) → MusicBoughtEntity {lid, list_name, zip}. */
    static Object bought(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> out = new ArrayList<>();
        for (Row b : st.table("bought")) {
            Row s = b.str("userid").equals(u.str("userid")) ? songById(st, b.str("lid")) : null;
            if (s != null) out.add(Row.of("lid", s.str("lid"), "list_name", s.str("name"), "zip", s.str("zip")));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    /** The caller's browsed songs (table history: userid, lid, hisTime), newest first → HistorySongEntity. */
    static Object history(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> out = new ArrayList<>();
        for (Row h : st.table("history")) {
            Row s = h.str("userid").equals(u.str("userid")) ? songById(st, h.str("lid")) : null;
            if (s == null) continue;
            out.add(0, Row.of("hisId", String.valueOf(out.size() + 1), "hisTime", h.str("hisTime"), "lid", s.str("lid"),
                    "name", s.str("name"), "sid", s.str("sid"), "sname", s.str("sname"), "gather", s.str("sid"),
                    "gname", s.str("sname"), "img", "", "integral", s.str("integral"), "mustLogin", "0",
                    "url", s.str("url"), "urlMusic", s.str("url"), "zip", s.str("zip")));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    /** add_advice userid, content: stored in table advice. */
    static Object advice(Req r, State st) {
        String content = r.param("content", "").trim();
        if (content.isEmpty()) return Json.fail(Json.BAD_PARAM, "请输入反馈内容");
        st.table("advice").add(Row.of("userid", r.param("userid", ""), "content", content));
        return Json.ok(null, "提交成功");
    }
}
