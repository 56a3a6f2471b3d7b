// Backend stand-in for the app's server (stubs/server): search: the
// searcher's history and the search over songs, posts, videos and activities.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

final class SearchApi {

    static final int HISTORY_SHOWN = 10;
    static final int HISTORY_KEPT = 30;

    /** index_sousou type -> table and the fields the key is matched against. */
    static final String[][] KINDS = {
            null,
            {"songs", "name", "sname", "author"},
            {"posts", "l_title", "l_content", "nickname"},
            {"videos", "l_title", "nickname"},
            {"activities", "l_title", "l_content"},
    };

    private SearchApi() {
    }

    static void register(Router r) {
        r.on("Piano", "get_search_record", SearchApi::records);
        r.on("Piano", "preservation_search", SearchApi::save);
        r.on("Piano", "remove_search", SearchApi::remove);
        r.on("Songs", "index_sousou", SearchApi::search);
    }

    /** Whose history: the logged-in user, else the device (t_shebei), else a shared guest list. */
    static String who(Req r, State st) {
        Row u = st.userOf(r);
        if (u != null) return "u:" + u.str("userid");
        String dev = r.param("t_shebei", r.param("shebei", ""));
        return dev.isBlank() ? "guest" : "d:" + dev.trim();
    }

    /** get_search_record → Response4List<SearchRecord> {data: [{key}]}, newest first; data never null. */
    static Object records(Req r, State st) {
        List<Row> out = new ArrayList<>();
        for (String k : st.searchHistory(who(r, st))) {
            if (out.size() >= HISTORY_SHOWN) break;
            out.add(Row.of("key", k));
        }
        return Json.list(out);
    }

    /** preservation_search key=: moves the key to the top of the searcher's history. */
    static Object save(Req r, State st) {
        String key = r.param("key", "").trim();
        if (key.isEmpty()) return Json.fail(Json.BAD_PARAM, "搜索内容不能为空");
        LinkedList<String> h = st.searchHistory(who(r, st));
        h.remove(key);
        h.addFirst(key);
        while (h.size() > HISTORY_KEPT) h.removeLast();
        return Json.ok(null, "保存成功");
    }

    /** remove_search key=: removes that key; without key (the app passes null): clears the history. */
    static Object remove(Req r, State st) {
        LinkedList<String> h = st.searchHistory(who(r, st));
        String key = r.param("key");
        if (key == null) {
            h.clear();
            return Json.ok(null, "已清空");
        }
        if (!h.remove(key.trim()) && !h.remove(key)) return Json.fail(Json.BAD_PARAM, "没有该搜索记录: " + key);
        return Json.ok(null, "已删除");
    }

    /**
     * index_sousou type=1 songs / 2 posts / 3 videos / 4 activities, key, page (from 1), number:
     * Response4List<Any> of the stored rows whose fields contain the key (case ignored; an empty
     * key matches all). Values are strings as the app reads them (Search.s()); a song also has its
     * author as gname and its audio as url_music (SearchQpBean).
     */
    static Object search(Req r, State st) {
        int type = r.intParam("type", 0);
        if (type < 1 || type >= KINDS.length) return Json.fail(Json.BAD_PARAM, "type 应为 1..4").with("data", List.of());
        String[] kind = KINDS[type];
        String key = r.param("key", "").trim().toLowerCase(Locale.ROOT);
        List<Row> hits = new ArrayList<>();
        for (Row row : st.table(kind[0])) {
            boolean match = key.isEmpty();
            for (int i = 1; i < kind.length && !match; i++) {
                match = row.str(kind[i]).toLowerCase(Locale.ROOT).contains(key);
            }
            if (match) hits.add(type == 1 ? new Row(row).with("gname", row.str("author")).with("url_music", row.str("url")) : row);
        }
        return Json.list(Json.page(hits, r.intParam("page", 1), r.intParam("number", 15)));
    }
}
