// Backend stand-in for the app's server (stubs/server): the song-library tab: the discover
// tabs, the recommended page (newest songs, score sets, videos, recommended songs), a score set's tab and
// the caller's "my music" page.
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QupuApi {

    private QupuApi() {
    }

    static void register(Router r) {
        r.on("NewSongs", "navigation_bar", (q, st) -> Json.list(st.table("qupu_tabs")));
        r.on("NewSongs", "get_recommend_data", QupuApi::recommend);
        r.on("NewSongs", "get_common_songs", QupuApi::common);
        r.on("UserSongs", "my_collect", QupuApi::mine);
        r.on("NewSongs", "compilation_info", QupuApi::set);
        r.on("NewSongs", "toggle_collection", QupuApi::collectSet);
        r.on("NewSongs", "song_info", QupuApi::song);
        r.on("NewSongs", "same_name_song", (q, st) -> Json.list(st.table("songs").stream().filter(o -> !o.str("lid").equals(q.param("lid", ""))
                && st.table("songs").stream().anyMatch(s -> s.str("lid").equals(q.param("lid", "")) && s.str("name").equals(o.str("name"))))
                .map(o -> Row.of("lid", o.str("lid"), "list_name", o.str("name"), "songs_name", o.str("sname"), "author", o.str("author"),
                        "cover_plan", "upload/cover/" + o.str("lid") + ".jpg", "integral", o.str("integral"), "zip", o.str("zip")))
                .collect(java.util.stream.Collectors.toList())));
        r.on("Production", "production_comment_info", QupuApi::video);
        r.on("Production", "add_comment", QupuApi::commentVideo);
        r.on("Production", "add_music", (q, st) -> upload(q, st, "qupu_accompaniments", "music_title", "music_file", "music"));
        r.on("Production", "add_video", (q, st) -> upload(q, st, "qupu_videos", "video_title", "video_file", "video"));
        r.on("Singer", "show_music_index", QupuApi::producers);
        r.on("Singer", "one_singer_info", QupuApi::producer);
        r.on("Singer", "more_singers", (q, st) -> Json.list(Json.page(st.table("qupu_singers").stream()
                .filter(s -> s.str("category_id").equals(q.param("category_id", ""))).map(s -> s.pick("singer_id", "singer_name", "head_img"))
                .collect(java.util.stream.Collectors.toList()), q.intParam("p", 1), 20)));
        r.on("Songs", "song_comment_info", (q, st) -> comments(q, st, "0"));
        r.on("Songs", "compilation_comment_info", (q, st) -> comments(q, st, "1"));
        r.on("Songs", "add_comment", QupuApi::comment);
        r.on("Songs", "comment_reply_list", (q, st) -> replies(q, st, "song_comments"));
        r.on("Production", "comment_reply_list", (q, st) -> replies(q, st, "production_comments"));
        r.on("Songs", "toggle_comment_like", (q, st) -> like(q, st, "song_comments"));
        r.on("Production", "toggle_comment_like", (q, st) -> like(q, st, "production_comments"));
        r.on("Songs", "get_songs_xiang", QupuApi::setHeader);
        r.on("Piano", "collection_song", QupuApi::collectSet);
        r.on("User", "consumption_integral", QupuApi::spend);
    }

    /** A song (type "0", by lid) or score set (type "1", by sid) that can be commented on, as SongCommentDataResponse.info. */
    static Row commented(State st, String type, String id) {
        for (Row s : st.table("songs")) {
            if ("0".equals(type) && s.str("lid").equals(id)) return Row.of("list_name", s.str("name"), "author", s.str("author"),
                    "cover_plan", "upload/cover/" + id + ".jpg", "songs_name", s.str("sname"), "songs_author", s.str("author"));
        }
        for (Row c : sets(st)) {
            if ("1".equals(type) && c.str("sid").equals(id)) return Row.of("songs_name", c.str("songs_name"),
                    "songs_img", c.str("songs_img"), "songs_author", "", "list_name", c.str("songs_name"), "author", "");
        }
        return null;
    }

    /** song_comment_info / compilation_comment_info id, page: the item and a page of its comments (CommentBean), newest first. */
    static Object comments(Req r, State st, String type) {
        String id = r.param("id", "");
        Row info = commented(st, type, id);
        if (info == null) return Json.fail(Json.BAD_PARAM, "内容不存在");
        List<Row> all = new ArrayList<>();
        for (Row c : st.table("song_comments")) if (c.str("type").equals(type) && c.str("target").equals(id) && c.str("reply_to").isEmpty()) all.add(0, c.pick("id",
                "avatar", "nickname", "create_time", "content", "like_num", "reply_count").with("is_like", liked(st, r, "song_comments", c)));
        info.put("comment_num", Integer.toString(all.size()));
        return Json.ok(Row.of("info", info, "comment_hot", new ArrayList<>(), "comment_list", Json.page(all, r.intParam("page", 1), 10)));
    }

    /** Songs|Production/comment_reply_list comment_id, page: the comment (info) and a page of the replies to it, oldest first. */
    static Object replies(Req r, State st, String table) {
        String id = r.param("comment_id", "");
        Row c = st.table(table).stream().filter(x -> x.str("id").equals(id)).findFirst().orElse(null);
        if (c == null) return Json.fail(Json.BAD_PARAM, "评论不存在");
        List<Row> list = new ArrayList<>();
        for (Row x : st.table(table)) if (x.str("reply_to").equals(id)) list.add(x.pick("id", "avatar", "nickname",
                "create_time", "content", "like_num", "reply_count", "is_like"));
        Row info = c.pick("id", "avatar", "nickname", "create_time", "content", "like_num", "is_like");
        info.put("reply_count", Integer.toString(list.size()));
        return Json.ok(Row.of("info", info, "list", Json.page(list, r.intParam("page", 1), 10)));
    }

    /** add_comment id, type, content (comment_id: the comment replied to): the caller's comment on a song or set. */
    static Object comment(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String id = r.param("id", ""), type = r.param("type", ""), content = r.param("content", "").trim();
        if (commented(st, type, id) == null) return Json.fail(Json.BAD_PARAM, "内容不存在");
        if (content.isEmpty()) return Json.fail(Json.BAD_PARAM, "评论内容不能为空");
        st.table("song_comments").add(Row.of("id", Integer.toString(st.table("song_comments").size() + 1), "type", type, "target", id,
                "reply_to", r.param("comment_id", ""), "userid", u.str("userid"), "nickname", u.str("nick"), "avatar", u.str("headerimg"),
                "create_time", "2026-12-14", "content", content, "like_num", "0", "reply_count", "0", "is_like", false));
        return Json.ok(null, "评论成功");
    }

    static boolean liked(State st, Req r, String table, Row comment) {
        Row u = st.userOf(r);
        Object likers = st.record(table + "_likes").get(comment.str("id"));
        return u != null && likers instanceof List && ((List<?>) likers).contains(u.str("userid"));
    }

    /** toggle_comment_like comment_id: the caller likes the comment, or takes the like back; data.do "1" liked, "2" taken back. */
    static Object like(Req r, State st, String table) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String id = r.param("comment_id", "");
        Row c = st.table(table).stream().filter(x -> x.str("id").equals(id)).findFirst().orElse(null);
        if (c == null) return Json.fail(Json.BAD_PARAM, "评论不存在");
        @SuppressWarnings("unchecked") List<Object> likers = (List<Object>) st.record(table + "_likes").computeIfAbsent(id, k -> new ArrayList<>());
        boolean had = likers.remove(u.str("userid"));
        if (!had) likers.add(u.str("userid"));
        c.put("like_num", Integer.toString(Integer.parseInt(c.str("like_num")) + (had ? -1 : 1)));
        return Json.ok(Row.of("do", had ? "2" : "1"));
    }

    /** show_music_index: the producers by category (SingersResponse). */
    static Object producers(Req r, State st) {
        Map<String, Row> cats = new LinkedHashMap<>();
        for (Row s : st.table("qupu_singers")) {
            Row c = cats.computeIfAbsent(s.str("category_id"), id -> Row.of("category_id", id, "category_name",
                    s.str("category_name"), "singers_list", new ArrayList<Row>()));
            @SuppressWarnings("unchecked") List<Row> l = (List<Row>) c.get("singers_list");
            l.add(s.pick("singer_id", "singer_name", "head_img"));
        }
        return Json.list(new ArrayList<>(cats.values()));
    }

    /** one_singer_info singer_id, p: the producer, the sets holding their songs and one page (10) of their songs. */
    static Object producer(Req r, State st) {
        Row singer = st.table("qupu_singers").stream().filter(s -> s.str("singer_id").equals(r.param("singer_id", "")))
                .findFirst().orElse(null);
        if (singer == null) return Json.fail(Json.BAD_PARAM, "音乐人不存在");
        List<Row> songs = new ArrayList<>(), sets = new ArrayList<>();
        for (Row s : st.table("songs")) {
            if (!s.str("author").equals(singer.str("singer_name"))) continue;
            songs.add(Row.of("lid", s.str("lid"), "list_name", s.str("name"), "songs_name", s.str("sname"), "author", s.str("author"),
                    "cover_plan", "upload/cover/" + s.str("lid") + ".jpg", "list_bofang", "0", "list_shoucang", "0",
                    "integral", s.str("integral"), "zip", s.str("zip"), "accompaniment_exist", !"0".equals(s.str("accompany"))));
            for (Row c : sets(st)) if (c.str("sid").equals(s.str("sid")) && !sets.contains(c)) sets.add(c);
        }
        return Json.ok(Row.of("singer_info", singer.pick("singer_id", "singer_name", "head_img"), "compilation_count", sets.size(),
                "songs_count", songs.size(), "compilations", sets, "songs_list", Json.page(songs, r.intParam("p", 1), 10)));
    }

    /** A performance video (qupu_videos) or an accompaniment (qupu_accompaniments, its song's lid and audio file). */
    static Row videoRow(State st, String id) {
        return java.util.stream.Stream.concat(st.table("qupu_videos").stream(), st.table("qupu_accompaniments").stream())
                .filter(v -> v.str("id").equals(id)).findFirst().orElse(null);
    }

    /** production_comment_info id, page: a performance video or accompaniment (ProductionInfoResponse.info; gz_state: the caller follows its maker) and a page of its comments, newest first. */
    static Object video(Req r, State st) {
        String id = r.param("id", "");
        Row v = videoRow(st, id);
        if (v == null) return Json.fail(Json.BAD_PARAM, "作品不存在");
        Row u = st.userOf(r);
        String owner = v.str("userid").isEmpty() ? "10002" : v.str("userid");
        List<Row> comments = new ArrayList<>();
        for (Row c : st.table("production_comments")) if (c.str("production_id").equals(id) && c.str("reply_to").isEmpty()) comments.add(0, c.pick("id", "avatar",
                "nickname", "create_time", "content", "like_num", "reply_count").with("is_like", liked(st, r, "production_comments", c)));
        Row info = Row.of("title", v.str("title"), "intro", v.str("intro"), "image", v.str("image"), "file", v.str("file").isEmpty() ? "upload/video/" + id + ".mp4" : v.str("file"),
                "create_time", "2026-12-01", "play_num", v.str("play_num"), "like_num", v.str("like_num"), "nickname", v.str("nickname").isEmpty() ? "钢琴老师" : v.str("nickname"),
                "avatar", "", "user_id", owner, "gz_state", u != null && st.table("follows").stream().anyMatch(f -> f.str("userid").equals(u.str("userid")) && f.str("follow_id").equals(owner)));
        return Json.ok(Row.of("info", info, "comment_list", Json.page(comments, r.intParam("page", 1), 10)));
    }

    /** add_music lid, music_title, music_intro, music_file, music_image_file / add_video lid, video_title, video_file: the caller's production. */
    static Object upload(Req r, State st, String table, String titleKey, String fileKey, String dir) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String lid = r.param("lid", ""), title = r.param(titleKey, "").trim();
        Req.Upload f = r.file(fileKey), img = r.file("music_image_file");
        if (st.table("songs").stream().noneMatch(s -> s.str("lid").equals(lid))) return Json.fail(Json.BAD_PARAM, "曲谱不存在");
        if (title.isEmpty() || f == null || f.bytes.length == 0) return Json.fail(Json.BAD_PARAM, "请填写标题并选择文件");
        int id = 600 + st.table("qupu_accompaniments").size() + st.table("qupu_videos").size() + 1;
        String file = "upload/" + dir + "/" + id + "_" + f.filename, image = img == null ? "" : "upload/" + dir + "/" + id + "_" + img.filename;
        st.putFile(file, f.contentType, f.bytes);
        if (img != null) st.putFile(image, img.contentType, img.bytes);
        st.table(table).add(Row.of("id", Integer.toString(id), "lid", lid, "userid", u.str("userid"), "nickname", u.str("nick"), "title", title,
                "intro", r.param("music_intro", ""), "image", image, "file", file, "play_num", "0", "comment_num", "0", "like_num", "0"));
        return Json.ok(null, "上传成功");
    }

    /** add_comment id, content (comment_id: the comment replied to): the caller's comment on a performance video or accompaniment. */
    static Object commentVideo(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String id = r.param("id", ""), content = r.param("content", "").trim();
        if (videoRow(st, id) == null) return Json.fail(Json.BAD_PARAM, "作品不存在");
        if (content.isEmpty()) return Json.fail(Json.BAD_PARAM, "评论内容不能为空");
        st.table("production_comments").add(Row.of("id", Integer.toString(st.table("production_comments").size() + 1),
                "production_id", id, "reply_to", r.param("comment_id", ""), "userid", u.str("userid"), "nickname", u.str("nick"), "avatar", u.str("headerimg"), "create_time", "2026-12-14",
                "content", content, "like_num", "0", "reply_count", "0", "is_like", false));
        return Json.ok(null, "评论成功");
    }

    /** song_info lid: the song (is_like: in the caller's favourites; plays, favourites, comments and prints counted), its score set, the other songs of the same name, its accompaniments and performance videos. */
    static Object song(Req r, State st) {
        String lid = r.param("lid", "");
        Row s = st.table("songs").stream().filter(x -> x.str("lid").equals(lid)).findFirst().orElse(null);
        if (s == null) return Json.fail(Json.BAD_PARAM, "曲谱不存在");
        Row u = st.userOf(r);
        Row info = Row.of("lid", lid, "list_name", s.str("name"), "singer_name", s.str("author"),
                "cover_plan", "upload/cover/" + lid + ".jpg", "describe", s.str("sname"),
                "list_bofang", Long.toString(st.table("practice_logs").stream().filter(l -> l.str("lid").equals(lid)).count()),
                "list_shoucang", Long.toString(st.record("favourites").values().stream().filter(l -> ((List<?>) l).stream().anyMatch(x -> lid.equals(String.valueOf(x)))).count()),
                "comment_num", Long.toString(st.table("song_comments").stream().filter(c -> c.str("type").equals("0") && c.str("target").equals(lid) && c.str("reply_to").isEmpty()).count()),
                "print_num", Long.toString(st.table("prints").stream().filter(p -> p.str("lid").equals(lid)).count()), "integral", s.str("integral"),
                "accompany", Integer.parseInt(s.str("accompany")), "zip", s.str("zip"),
                "is_like", u != null && QukuApi.favourites(st, u).contains(lid));
        List<Row> set = new ArrayList<>(), same = new ArrayList<>(), music = new ArrayList<>(), video = new ArrayList<>();
        for (Row a : st.table("qupu_accompaniments")) if (a.str("lid").equals(lid)) music.add(a.pick("id", "title", "nickname", "image", "play_num", "like_num"));
        for (Row v : st.table("qupu_videos")) if (v.str("lid").equals(lid)) video.add(v.pick("id", "title", "intro", "image", "play_num", "comment_num", "like_num"));
        for (Row c : sets(st)) if (c.str("sid").equals(s.str("sid"))) set.add(c);
        for (Row o : st.table("songs")) {
            if (o.str("name").equals(s.str("name")) && !o.str("lid").equals(lid)) same.add(Row.of("lid", o.str("lid"),
                    "list_name", o.str("name"), "author", o.str("author"), "cover_plan", "upload/cover/" + o.str("lid") + ".jpg",
                    "list_bofang", "0", "list_shoucang", "0"));
        }
        return Json.ok(Row.of("song_info", info, "compilations", set, "same_name", same, "song_production", new ArrayList<>(),
                "music_production", music, "video_production", video));
    }

    /** The sids of the score sets a user collected, as a live list. */
    @SuppressWarnings("unchecked")
    static List<Object> collectedSets(State st, String userid) {
        return (List<Object>) st.record("set_collections").computeIfAbsent(userid, k -> new ArrayList<>());
    }

    /** compilation_info sid, p, limit: the set (MixDetailEntity.compilation) and one page of its songs. */
    static Object set(Req r, State st) {
        String sid = r.param("sid", "");
        Row set = null;
        for (Row c : sets(st)) if (c.str("sid").equals(sid)) set = c;
        if (set == null) return Json.fail(Json.BAD_PARAM, "合辑不存在");
        List<Row> songs = new ArrayList<>();
        for (Row s : st.table("songs")) {
            if (s.str("sid").equals(sid)) songs.add(Row.of("list_name", s.str("name"), "author", s.str("author"),
                    "cover_plan", "upload/cover/" + s.str("lid") + ".jpg", "integral", s.str("integral"), "zip", s.str("zip"),
                    "accompaniment_exist", !"0".equals(s.str("accompany")), "middle_compilation_id", sid, "middle_song_list_id", s.str("lid")));
        }
        int collectors = 0;
        for (Object l : st.record("set_collections").values()) if (((List<?>) l).contains(sid)) collectors++;
        Row u = st.userOf(r);
        Row c = Row.of("songs_name", set.str("songs_name"), "songs_img", set.str("songs_img"), "old_cover", "",
                "songs_author", songs.get(0).str("author"), "singer_name", songs.get(0).str("author"), "synopsis", "",
                "play_count", "0", "share_count", "0", "comment_num", "0", "comment_count", "0",
                "collect_count", Integer.toString(collectors), "songs_number", Integer.toString(songs.size()),
                "is_collection", u != null && collectedSets(st, u.str("userid")).contains(sid));
        return Json.ok(Row.of("compilation", c, "songs_list", Json.page(songs, r.intParam("p", 1), r.intParam("limit", 20))));
    }

    /** get_songs_xiang sid: the score set's header (QpSetDetail); sc_status 1 when the caller collected it. */
    static Object setHeader(Req r, State st) {
        String sid = r.param("sid", "");
        Row set = sets(st).stream().filter(c -> c.str("sid").equals(sid)).findFirst().orElse(null);
        if (set == null) return Json.fail(Json.BAD_PARAM, "合辑不存在");
        long n = st.table("songs").stream().filter(s -> s.str("sid").equals(sid)).count();
        Row u = st.userOf(r);
        return Json.ok(Row.of("sid", sid, "songs_name", set.str("songs_name"), "songs_img", set.str("songs_img"), "gather", "0",
                "c_name", "", "sc_status", u != null && collectedSets(st, u.str("userid")).contains(sid) ? 1 : 0,
                "song_count", Long.toString(n), "synopsis", ""));
    }

    /** consumption_integral lid: the caller spends the song's points (user field "money") on it (table point_spends). */
    static Object spend(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row song = st.table("songs").stream().filter(s -> s.str("lid").equals(r.param("lid", ""))).findFirst().orElse(null);
        if (song == null) return Json.fail(Json.BAD_PARAM, "曲谱不存在");
        int cost = song.integer("integral", 0), balance = u.integer("money", 0);
        if (balance < cost) return Json.fail(Json.BAD_PARAM, "积分不足");
        u.put("money", balance - cost);
        st.table("point_spends").add(Row.of("userid", u.str("userid"), "lid", song.str("lid"), "integral", cost));
        return Json.ok(null);
    }

    /** toggle_collection sid (also Piano/collection_song): collects the set for the caller, or drops it; sc_status 1 collected, 2 dropped. */
    static Object collectSet(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String sid = r.param("sid", "");
        if (sets(st).stream().noneMatch(c -> c.str("sid").equals(sid))) return Json.fail(Json.BAD_PARAM, "合辑不存在");
        List<Object> mine = collectedSets(st, u.str("userid"));
        boolean had = mine.remove(sid);
        if (!had) mine.add(sid);
        return Json.ok(Row.of("sc_status", had ? 2 : 1));
    }

    /** my_collect: the caller's counters (favourite songs), song lists (PlaylistBean) and works. */
    static Object mine(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> top = new ArrayList<>(), lists = new ArrayList<>(), works = new ArrayList<>();
        top.add(Row.of("type", "love_songs", "number", Integer.toString(QukuApi.favourites(st, u).size())));
        for (String t : new String[] {"love_compilation", "download_songs", "homeworks", "browsing_history"}) top.add(Row.of("type", t, "number", "0"));
        for (Row p : st.table("playlists")) {
            if (p.str("userid").equals(u.str("userid"))) lists.add(Row.of("id", p.str("id"), "title", p.str("title"), "num", Integer.toString(QukuApi.lids(p).size())));
        }
        for (String t : new String[] {"song", "music", "video"}) works.add(Row.of("type", t, "number", 0));
        return Json.ok(Row.of("top", top, "playlist", lists, "production", works));
    }

    /** A songs.json row as SongBean2. */
    static Row song2(Row s) {
        return Row.of("lid", s.str("lid"), "name", s.str("name"), "author", s.str("author"),
                "cover_plan", "upload/cover/" + s.str("lid") + ".jpg", "zip", s.str("zip"), "integral", s.str("integral"),
                "list_bofang", "0", "list_shoucang", "0", "accompaniment_exist", !"0".equals(s.str("accompany")));
    }

    static List<Row> newest(State st) {
        List<Row> out = new ArrayList<>(st.table("songs"));
        out.sort(Comparator.comparing((Row s) -> s.str("lid")).reversed());
        return out;
    }

    static List<Row> recommended(State st) {
        List<Row> out = new ArrayList<>();
        for (Row s : st.table("songs")) if (!"0".equals(s.str("accompany"))) out.add(s);
        return out;
    }

    /** get_recommend_data: the page (version=1), or one page (p) of its newest (type 1) or recommended (type 4) songs, score sets (2) or videos (3). */
    static Object recommend(Req r, State st) {
        String type = r.param("type", "");
        if (type.equals("2") || type.equals("3")) return Json.list(Json.page(type.equals("2") ? sets(st) : st.table("qupu_videos"), r.intParam("p", 1), r.intParam("limit", 20)));
        if (!type.isEmpty()) {
            List<Row> rows = new ArrayList<>();
            for (Row s : "4".equals(type) ? recommended(st) : newest(st)) rows.add(song2(s));
            return Json.list(Json.page(rows, r.intParam("p", 1), 10));
        }
        List<Row> newest = new ArrayList<>(), more = new ArrayList<>();
        for (Row s : Json.page(newest(st), 1, 6)) newest.add(song2(s));
        for (Row s : Json.page(recommended(st), 1, 6)) more.add(song2(s));
        return Json.ok(Row.of("banner", st.table("qupu_banners"), "newest_songs", newest,
                "hot_compilations", Json.page(sets(st), 1, 4), "more_recommend_video", st.table("qupu_videos"),
                "more_recommend_songs", more));
    }

    /** Score sets (CompilationBean), one per sid of songs.json. */
    static List<Row> sets(State st) {
        Map<String, Row> sets = new LinkedHashMap<>();
        for (Row s : st.table("songs")) sets.computeIfAbsent(s.str("sid"), sid -> Row.of("sid", sid,
                "songs_name", s.str("sname"), "songs_img", "upload/set/" + sid + ".jpg", "old_cover", ""));
        return new ArrayList<>(sets.values());
    }

    /** get_common_songs cid: the set's tab (its songs as SingleSongBean), or (more_type=2) one page (p) of them. */
    static Object common(Req r, State st) {
        String cid = r.param("cid", "");
        List<Row> songs = new ArrayList<>();
        for (Row s : st.table("songs")) {
            if (!s.str("sid").equals(cid)) continue;
            songs.add(Row.of("lid", s.str("lid"), "list_name", s.str("name"), "songs_name", s.str("sname"),
                    "author", s.str("author"), "cover_plan", "upload/cover/" + s.str("lid") + ".jpg", "url", s.str("zip"),
                    "bofang", "0", "like_count", "0", "integral", s.str("integral"), "must_login", "0"));
        }
        if (songs.isEmpty()) return Json.fail(Json.BAD_PARAM, "分类不存在");
        if ("2".equals(r.param("more_type", ""))) return Json.list(Json.page(songs, r.intParam("p", 1), 10));
        List<Row> set = new ArrayList<>();
        for (Row c : sets(st)) if (c.str("sid").equals(cid)) set.add(c);
        return Json.ok(Row.of("compilation", Row.of("title", "合辑", "data", set),
                "songs", Row.of("title", songs.get(0).str("songs_name"), "data", songs)));
    }
}
