// Backend stand-in for the app's server (stubs/server): the forum:
// topic lists, a topic with its replies, reply, like, image upload and publishing; replies and likes on my posts;
// collected lists, collect/uncollect, deleting one's own topic, signing up for an activity;
// following an author, publishing a video, the replies/likes lists on my topics.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ForumApi {

    /** show_tiezi_list / add_tiezi type -> table. */
    static final String[] TABLES = {null, "posts", "videos", "activities"};

    private ForumApi() {
    }

    static void register(Router r) {
        r.on("Piano", "show_tiezi_list", ForumApi::list);
        r.on("Piano", "tiezi_xiang", ForumApi::detail);
        r.on("Piano", "huitie", ForumApi::reply);
        r.on("Piano", "tiezi_zan", ForumApi::like);
        r.on("Piano", "upload_tiezi", ForumApi::upload);
        r.on("Piano", "add_tiezi", ForumApi::add);
        r.on("Luntan", "tiezi_main", ForumApi::onMine);
        r.on("Piano", "tiezi_shoucang", ForumApi::collect);
        r.on("Piano", "show_tiezi_shoucang", ForumApi::collected);
        r.on("Piano", "del_tiezi", ForumApi::delete);
        r.on("Piano", "baoming", ForumApi::signUp);
        r.on("Piano", "foucs", ForumApi::follow);
        r.on("Luntan", "pinglun_inform", (q, st) -> onMineList(q, st, 0));
        r.on("Luntan", "dianzan_inform", (q, st) -> onMineList(q, st, 1));
        r.on("Luntan", "add_tiezi", ForumApi::addVideo);
    }

    static List<Row> table(State st, String type) {
        int t;
        try {
            t = Integer.parseInt(type == null ? "" : type.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return t >= 1 && t < TABLES.length ? st.table(TABLES[t]) : null;
    }

    static Row find(State st, String tzId) {
        for (int t = 1; t < TABLES.length; t++) {
            for (Row p : st.table(TABLES[t])) if (p.str("tiezi_id").equals(tzId)) return p.with("l_type", t);
        }
        return null;
    }

    static List<Row> replies(State st, String tzId) {
        List<Row> out = new ArrayList<>();
        for (Row x : st.table("forum_replies")) if (x.str("tz_id").equals(tzId)) out.add(x);
        return out;
    }

    static int likes(State st, String tzId) {
        int n = 0;
        for (Row z : st.table("forum_zans")) if (z.str("tz_id").equals(tzId)) n++;
        return n;
    }

    static Row liked(State st, String tzId, String userid) {
        for (Row z : st.table("forum_zans")) if (z.str("tz_id").equals(tzId) && z.str("userid").equals(userid)) return z;
        return null;
    }

    static List<String> images(Row p) {
        Object v = p.get("l_img");
        List<String> out = new ArrayList<>();
        if (v instanceof List) for (Object o : (List<?>) v) out.add(String.valueOf(o));
        return out;
    }

    /** A list row as ForumTopicBean.DataBean reads it (counts as strings, guanzhu 2 = not followed). */
    static Row row(State st, Row p) {
        String id = p.str("tiezi_id");
        return Row.of("tiezi_id", id, "id", p.str("userid"), "headerimg", p.str("headerimg"), "nickname", p.str("nickname"),
                "guanzhu", 2, "l_title", p.str("l_title"), "l_content", p.str("l_content"), "l_addtime", p.str("l_addtime"),
                "l_photo", p.str("l_photo"), "l_img", images(p), "l_history_num", p.str("l_history_num").isEmpty() ? "0" : p.str("l_history_num"),
                "zan_num", Integer.toString(likes(st, id)), "pinlun", Integer.toString(replies(st, id).size()));
    }

    /** show_tiezi_list {type 1|2|3, page, version}: 20 a page, newest first; ForumTopicBean. */
    static Object list(Req r, State st) {
        List<Row> rows = table(st, r.param("type"));
        if (rows == null) return Json.fail(Json.BAD_PARAM, "type 不对").with("alertMessage", "type 不对");
        List<Row> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) out.add(row(st, rows.get(i)));
        return Json.ok(Json.page(out, r.intParam("page", 1), 20)).with("alertMessage", "");
    }

    /** tiezi_xiang {userid, tz_id}: TopicDetailBean {status, msg, data, reply[]}. */
    static Object detail(Req r, State st) {
        Row p = find(st, r.param("tz_id", ""));
        if (p == null) return Json.fail(Json.BAD_PARAM, "帖子不存在").with("msg", "帖子不存在");
        String id = p.str("tiezi_id");
        String uid = r.param("userid", "");
        Row d = row(st, p);
        d.put("tiezi_id", p.integer("tiezi_id", 0));
        d.put("l_userid", p.integer("userid", 0));
        d.put("l_type", p.get("l_type"));
        d.put("zan_num", likes(st, id));
        d.put("zan", liked(st, id, uid) != null ? 1 : 2);
        d.put("reply_num", replies(st, id).size());
        d.put("guanzhu", followed(st, uid, p.str("userid")) != null ? 1 : 2);
        for (String k : new String[]{"l_video", "l_wadr", "l_wtime", "l_etime"}) d.put(k, p.str(k));
        d.put("shoucang", mark(st, "forum_collects", id, uid) != null ? 2 : 1);
        d.put("baoming", mark(st, "forum_signups", id, uid) != null ? 1 : 2);
        StringBuilder names = new StringBuilder();
        for (Row x : st.table("forum_signups")) if (x.str("tz_id").equals(id)) names.append(names.length() == 0 ? "" : "\\n\\n").append(x.str("name")).append("  ").append(x.str("time"));
        d.put("baoming_list", names.toString());
        List<Row> reply = new ArrayList<>();
        for (Row x : replies(st, id)) reply.add(x.pick("re_id", "re_userid", "re_content", "re_time", "nickname", "headerimg"));
        return Json.ok(d).with("msg", "").with("reply", reply);
    }

    /** huitie {tz_id, userid, content}: stores the reply, a 乐圈动态 message (x_type 1) for the author; BaseBean {status, msg, alertMessage}. */
    static Object reply(Req r, State st) {
        Row u = st.userById(r.param("userid"));
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录").with("alertMessage", "请先登录");
        Row p = find(st, r.param("tz_id", ""));
        String text = r.param("content", "").trim();
        if (p == null || text.isEmpty()) return Json.fail(Json.BAD_PARAM, "回复失败").with("alertMessage", "回复失败");
        st.table("forum_replies").add(Row.of("re_id", st.table("forum_replies").size() + 1, "tz_id", p.str("tiezi_id"),
                "re_userid", u.str("userid"), "re_content", text, "nickname", u.str("nick"), "headerimg", u.str("headerimg"),
                "re_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        if (!p.str("userid").equals(u.str("userid"))) MessageApi.notify(st, p.str("userid"), "1", "乐圈动态", u.str("nick") + "回复了你的帖子：" + text);
        return Json.ok(null, "回复成功").with("msg", "回复成功").with("alertMessage", "回复成功");
    }

    /** tiezi_zan {tz_id, userid, token}: toggles the user's like (a new one leaves the author a 乐圈动态 message); PraiseBean {status}. */
    static Object like(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) u = st.userById(r.param("userid"));
        Row p = find(st, r.param("tz_id", ""));
        if (u == null || p == null) return Json.fail(Json.BAD_PARAM, "点赞失败");
        Row z = liked(st, p.str("tiezi_id"), u.str("userid"));
        if (z != null) st.table("forum_zans").remove(z);
        else st.table("forum_zans").add(Row.of("tz_id", p.str("tiezi_id"), "userid", u.str("userid"), "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        if (z == null && !p.str("userid").equals(u.str("userid"))) MessageApi.notify(st, p.str("userid"), "1", "乐圈动态", u.str("nick") + "赞了你的帖子");
        return Json.ok(null, z != null ? "取消点赞" : "点赞成功");
    }

    /** upload_tiezi {file}: stores the image; UpLoadImageBean {status, file_name}. */
    static Object upload(Req r, State st) {
        Req.Upload f = r.file("file");
        if (f == null || f.bytes.length == 0) return Json.fail(Json.BAD_PARAM, "没有文件");
        String name = "upload/tiezi/" + (st.filePaths().size() + 1) + "_" + f.filename;
        st.putFile(name, f.contentType, f.bytes);
        return Json.ok(null).with("file_name", name);
    }

    /** add_tiezi {userid, type, title, content, img csv, address, wtime}: a new topic; BaseBean. */
    static Object add(Req r, State st) {
        Row u = st.userById(r.param("userid"));
        if (u == null) u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录").with("alertMessage", "请先登录");
        List<Row> rows = table(st, r.param("type"));
        String title = r.param("title", "").trim();
        if (rows == null || title.isEmpty()) return Json.fail(Json.BAD_PARAM, "发布失败").with("alertMessage", "发布失败");
        int max = 500;
        for (int t = 1; t < TABLES.length; t++) for (Row p : st.table(TABLES[t])) max = Math.max(max, p.integer("tiezi_id", 0));
        List<String> img = new ArrayList<>();
        for (String s : r.param("img", "").split(",")) if (!s.isBlank()) img.add(s.trim());
        rows.add(Row.of("tiezi_id", Integer.toString(max + 1), "userid", u.str("userid"), "nickname", u.str("nick"),
                "headerimg", u.str("headerimg"), "l_title", title, "l_content", r.param("content", ""), "l_img", img,
                "l_wadr", r.param("address", ""), "l_wtime", r.param("wtime", ""),
                "l_addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return Json.ok(null, "发布成功").with("msg", "发布成功").with("alertMessage", "发布成功");
    }

    /** Luntan/tiezi_main (token): others' replies and likes on my topics, {tiezi_pinglun, tiezi_dianzan: {count, info}}; MsgMusicGroupModel. */
    static Object onMine(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String[][] kinds = {{"tiezi_pinglun", "forum_replies", "re_userid"}, {"tiezi_dianzan", "forum_zans", "userid"}};
        Row data = new Row();
        for (String[] k : kinds) {
            int n = 0;
            for (Row x : st.table(k[1])) {
                Row p = find(st, x.str("tz_id"));
                if (p != null && p.str("userid").equals(u.str("userid")) && !x.str(k[2]).equals(u.str("userid"))) n++;
            }
            data.put(k[0], Row.of("count", Integer.toString(n), "info", new Row()));
        }
        return Json.ok(data);
    }

    /** The user's row in a (tz_id, userid) table, or null. */
    static Row mark(State st, String table, String tzId, String userid) {
        for (Row x : st.table(table)) if (x.str("tz_id").equals(tzId) && x.str("userid").equals(userid)) return x;
        return null;
    }

    /** tiezi_shoucang {tz_id, userid}: toggles the user's collect mark; {status, msg}. */
    static Object collect(Req r, State st) {
        Row u = st.userById(r.param("userid"));
        Row p = find(st, r.param("tz_id", ""));
        if (u == null || p == null) return Json.fail(Json.BAD_PARAM, "收藏失败").with("msg", "收藏失败");
        Row m = mark(st, "forum_collects", p.str("tiezi_id"), u.str("userid"));
        if (m != null) st.table("forum_collects").remove(m);
        else st.table("forum_collects").add(Row.of("tz_id", p.str("tiezi_id"), "userid", u.str("userid")));
        return Json.ok(null, m != null ? "已取消收藏" : "已收藏").with("msg", m != null ? "已取消收藏" : "已收藏");
    }

    /** show_tiezi_shoucang {l_type 1|2|3, page, userid}: the user's collected topics of that type, 20 a page; ForumTopicBean. */
    static Object collected(Req r, State st) {
        List<Row> rows = table(st, r.param("l_type"));
        if (rows == null) return Json.fail(Json.BAD_PARAM, "type 不对").with("alertMessage", "type 不对");
        List<Row> out = new ArrayList<>();
        for (Row p : rows) if (mark(st, "forum_collects", p.str("tiezi_id"), r.param("userid", "")) != null) out.add(0, row(st, p));
        return Json.ok(Json.page(out, r.intParam("page", 1), 20)).with("alertMessage", "");
    }

    /** del_tiezi {tz_id, userid}: the author deletes the topic with its replies; {status, message}. */
    static Object delete(Req r, State st) {
        Row p = find(st, r.param("tz_id", ""));
        if (p == null || !p.str("userid").equals(r.param("userid", ""))) return Json.fail(Json.BAD_PARAM, "删除失败");
        String id = p.str("tiezi_id");
        for (int t = 1; t < TABLES.length; t++) st.table(TABLES[t]).removeIf(x -> x.str("tiezi_id").equals(id));
        st.table("forum_replies").removeIf(x -> x.str("tz_id").equals(id));
        return Json.ok(null, "删除成功");
    }

    /** baoming {userid, tiezi_id, phone, name, sex, age, num, text}: stores a sign-up for an activity, once per user; BaseBean. */
    static Object signUp(Req r, State st) {
        Row u = st.userById(r.param("userid"));
        Row p = find(st, r.param("tiezi_id", ""));
        if (u == null || p == null || p.integer("l_type", 0) != 3) return Json.fail(Json.BAD_PARAM, "报名失败").with("alertMessage", "报名失败");
        if (mark(st, "forum_signups", p.str("tiezi_id"), u.str("userid")) != null) return Json.fail(Json.BAD_PARAM, "已报名").with("alertMessage", "已报名");
        st.table("forum_signups").add(Row.of("tz_id", p.str("tiezi_id"), "userid", u.str("userid"), "phone", r.param("phone", ""),
                "name", r.param("name", ""), "sex", r.param("sex", ""), "age", r.param("age", ""), "num", r.param("num", ""),
                "text", r.param("text", ""), "time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return Json.ok(null, "报名成功").with("alertMessage", "报名成功");
    }
    static Row followed(State st, String userid, String tid) {
        for (Row f : st.table("follows")) if (f.str("userid").equals(userid) && f.str("follow_id").equals(tid)) return f;
        return null;
    }

    /** foucs {token, userid, tid}: toggles the user's follow of tid (table follows); {status, error}. */
    static Object follow(Req r, State st) {
        Row u = st.userOf(r);
        String tid = r.param("tid", "");
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录").with("error", "请先登录");
        if (st.userById(tid) == null || tid.equals(u.str("userid"))) return Json.fail(Json.BAD_PARAM, "不能关注").with("error", "不能关注");
        Row f = followed(st, u.str("userid"), tid);
        if (f != null) st.table("follows").remove(f);
        else st.table("follows").add(Row.of("userid", u.str("userid"), "follow_id", tid));
        return Json.ok(null, f != null ? "已取消关注" : "关注成功");
    }

    /** Luntan/pinglun_inform (kind 0) | dianzan_inform (kind 1) {page, number}: others' replies or likes on my topics, newest first; MsgMusicCommitModel. */
    static Object onMineList(Req r, State st, int kind) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String who = kind == 0 ? "re_userid" : "userid";
        List<Row> out = new ArrayList<>();
        for (Row x : st.table(kind == 0 ? "forum_replies" : "forum_zans")) {
            Row p = find(st, x.str("tz_id"));
            if (p == null || !p.str("userid").equals(u.str("userid")) || x.str(who).equals(u.str("userid"))) continue;
            Row from = st.userById(x.str(who));
            List<String> img = images(p);
            out.add(0, Row.of("nickname", from == null ? x.str("nickname") : from.str("nick"), "avatar", from == null ? "" : from.str("headerimg"),
                    "re_time", x.str("re_time"), "re_content", x.str("re_content"), "l_addtime", x.str("time"), "tiezi_id", p.str("tiezi_id"),
                    "l_userid", p.str("userid"), "l_type", p.str("l_type"), "l_title", p.str("l_title"), "l_content", p.str("l_content"),
                    "l_img", img.isEmpty() ? "" : img.get(0), "l_photo", p.str("l_photo"), "l_video", p.str("l_video")));
        }
        return Json.ok(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    /** Luntan/add_tiezi multipart {title, content, type=2, file} (token): stores the video and a new video topic. */
    static Object addVideo(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Req.Upload f = r.file("file");
        String title = r.param("title", "").trim();
        if (f == null || f.bytes.length == 0 || title.isEmpty() || !"2".equals(r.param("type"))) return Json.fail(Json.BAD_PARAM, "发布失败");
        String name = "upload/video/" + (st.filePaths().size() + 1) + "_" + f.filename;
        st.putFile(name, f.contentType, f.bytes);
        int max = 500;
        for (int t = 1; t < TABLES.length; t++) for (Row p : st.table(TABLES[t])) max = Math.max(max, p.integer("tiezi_id", 0));
        st.table("videos").add(Row.of("tiezi_id", Integer.toString(max + 1), "userid", u.str("userid"), "nickname", u.str("nick"),
                "headerimg", u.str("headerimg"), "l_title", title, "l_content", r.param("content", ""), "l_video", name,
                "l_addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return Json.ok(null, "发布成功");
    }
}
