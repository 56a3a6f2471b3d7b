// Backend stand-in for the app's server (stubs/server): the home feed: banner, the four
// modules (headlines, newest and hot songs, videos), special jobs, the "more" lists, bought and
// browsed songs, feedback, the question bank's categories (Piano/music_cat) and the teaching plans (TeachPlan: categories, pages, pieces);
// the ranking lists, score-error reports, print packages (orders stay unpaid), the home advert and the user's uploads. Songs come from songs.json, videos from forum.json, the rest from home.json.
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
        r.on("Piano", "hot_shoucang", (q, st) -> Json.list(hotSongs(st)));
        r.on("Piano", "hot_shipin", (q, st) -> Json.list(ranked(st.table("videos"), "zan_num")));
        r.on("Piano", "hot_huodong", (q, st) -> Json.list(ranked(st.table("activities"), "zan_num")));
        r.on("Piano", "hot_tiezi", HomeApi::hotPosts);
        r.on("Piano", "songs_error", HomeApi::scoreError);
        r.on("Print", "get_price", (q, st) -> Json.ok(st.record("print_prices")));
        r.on("Print", "buy_number", HomeApi::buyPrints);
        r.on("App", "get_conf_avde", HomeApi::advert);
        r.on("Production", "like_list", HomeApi::works);
    }

    /** Rows sorted by a numeric field, highest first (a copy). */
    static List<Row> ranked(List<Row> rows, String key) {
        List<Row> out = new ArrayList<>(rows);
        out.sort((a, b) -> b.integer(key, 0) - a.integer(key, 0));
        return out;
    }

    /** hot_shoucang: every song ranked by how many users keep it in their favourites (HotShouCang.DataBean). */
    static List<Row> hotSongs(State st) {
        List<Row> out = new ArrayList<>();
        for (Row s : st.table("songs")) {
            int n = 0;
            for (Object lids : st.record("favourites").values()) if (lids instanceof List<?> l && l.contains(s.str("lid"))) n++;
            out.add(Row.of("lid", s.str("lid"), "name", s.str("name"), "integral", s.integer("integral", 0), "must_login", "0",
                    "zip", s.str("zip"), "music", s.str("url"), "collected", n));
        }
        return ranked(out, "collected");
    }

    /** hot_tiezi: posts ranked by their number of replies (table forum_replies, tz_id). */
    static Object hotPosts(Req r, State st) {
        List<Row> out = new ArrayList<>();
        for (Row p : st.table("posts")) {
            out.add(new Row(p).with("l_history_num", String.valueOf(where(st, "forum_replies", "tz_id", p.str("tiezi_id")).size())));
        }
        return Json.list(ranked(out, "l_history_num"));
    }

    /** songs_error userid, token, lid, content: a logged-in user's report on a stored score, kept in table score_errors. */
    static Object scoreError(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        if (songById(st, r.param("lid", "")) == null) return Json.fail(Json.BAD_PARAM, "曲谱不存在");
        String content = r.param("content", "").trim();
        if (content.isEmpty()) return Json.fail(Json.BAD_PARAM, "请输入反馈内容");
        st.table("score_errors").add(Row.of("userid", u.str("userid"), "lid", r.param("lid"), "content", content));
        return Json.ok(null, "反馈成功");
    }

    /** buy_number number (a key of print_prices), kind: an unpaid order in table print_orders; data.data is the Alipay order string. */
    static Object buyPrints(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String number = r.param("number", "");
        String price = st.record("print_prices").str(number);
        if (price.isEmpty()) return Json.fail(Json.BAD_PARAM, "没有该打印套餐");
        String sn = "PR" + System.currentTimeMillis() + st.hex(2);
        st.table("print_orders").add(Row.of("order_sn", sn, "userid", u.str("userid"), "number", number, "price", price, "paid", false));
        return Json.ok(Row.of("data", "app_id=stub&biz_content={\"out_trade_no\":\"" + sn + "\"}"));
    }

    /** get_conf_avde: the last enabled advert (static "1") whose end date dtime has not passed (AdEntity). */
    static Object advert(Req r, State st) {
        String today = java.time.LocalDate.now().toString();
        List<Row> ads = st.table("adverts");
        for (int i = ads.size() - 1; i >= 0; i--) {
            if (ads.get(i).str("static").equals("1") && ads.get(i).str("dtime").compareTo(today) >= 0) return Json.ok(ads.get(i));
        }
        return Json.fail(Json.BAD_PARAM, "暂无广告");
    }

    /** like_list type 1 (accompaniments) / 2 (videos), page: the caller's uploads (table works: userid, type, PlayVideoEntity fields). */
    static Object works(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String type = r.param("type", "");
        if (!type.equals("1") && !type.equals("2")) return Json.fail(Json.BAD_PARAM, "type 应为 1 或 2");
        List<Row> out = new ArrayList<>();
        for (Row w : where(st, "works", "userid", u.str("userid"))) if (w.str("type").equals(type)) out.add(w);
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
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
