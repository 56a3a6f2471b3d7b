// Backend stand-in for the app's server (stubs/server): the score catalogue by category that the
// homework music picker (mine/homework SelectMusic, classes SelectQumuActivity) pages through.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class AssignHomeworkApi {

    private AssignHomeworkApi() {
    }

    static void register(Router r) {
        r.on("Songs", "get_category", (q, st) -> Json.list(st.table("song_cats")));
        r.on("Songs", "get_songs", AssignHomeworkApi::sets);
        r.on("Songs", "get_gather_songs", (q, st) -> children(q, st, "song_gathers", "pid", q.param("sid", "")));
        r.on("Songs", "get_songs_qumus", AssignHomeworkApi::songs);
        r.on("Homework", "narrate", (q, st) -> Json.list(st.table("narrate")));
    }

    /** The rows of table whose parent key equals id, paged: Response4List<CFirstSet|CSecondSet>. */
    static Object children(Req r, State st, String table, String key, String id) {
        List<Row> out = new ArrayList<>();
        for (Row row : st.table(table)) if (row.str(key).equals(id)) out.add(row);
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    /** get_songs cid: the category's sets (CFirstSet), each with j_num (its volumes) and m_num (their songs). */
    static Object sets(Req r, State st) {
        List<Row> out = new ArrayList<>();
        for (Row set : st.table("song_sets")) {
            if (!set.str("cid").equals(r.param("cid", ""))) continue;
            int volumes = 0, songs = 0;
            for (Row g : st.table("song_gathers")) {
                if (!g.str("pid").equals(set.str("sid"))) continue;
                volumes++;
                for (Row s : st.table("songs")) if (s.str("sid").equals(g.str("sid"))) songs++;
            }
            out.add(new Row(set).with("j_num", Integer.toString(volumes)).with("m_num", Integer.toString(songs)));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    /** get_songs_qumus sid, page, number: the songs of a level-3 set as CThirdSet; must_login "1" for VIP scores. */
    static Object songs(Req r, State st) {
        String sid = r.param("sid", "");
        List<Row> out = new ArrayList<>();
        for (Row s : st.table("songs")) {
            if (!s.str("sid").equals(sid)) continue;
            out.add(Row.of("lid", s.str("lid"), "name", s.str("name"), "integral", s.str("integral"),
                    "must_login", Integer.parseInt(s.str("integral").isEmpty() ? "0" : s.str("integral")) > 0 ? "1" : "0",
                    "accompany", s.str("accompany"), "zip", s.str("zip"), "url_music", s.str("url")));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }
}
