// Backend stand-in for the app's server (stubs/server): the score catalogue by category that the
// homework music picker (mine/homework SelectMusic, classes SelectQumuActivity) pages through; Piano/homework_sou and
// homework_list the score books and their songs for the old lesson form's picker (SelectJcOrQmActivity).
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
        r.on("Piano", "homework_sou", AssignHomeworkApi::books);
        r.on("Piano", "homework_list", (q, st) -> {
            List<Row> out = new ArrayList<>();
            for (Row s : st.table("songs")) if (s.str("sid").equals(q.param("sid", ""))) out.add(s.pick("lid", "name"));
            return Json.ok(out);
        });
    }

    /** The rows of table whose parent key equals id, paged: Response4List<CFirstSet|CSecondSet>. */
    static Object children(Req r, State st, String table, String key, String id) {
        List<Row> out = new ArrayList<>();
        for (Row row : st.table(table)) if (row.str(key).equals(id)) out.add(row);
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    /** get_songs cid: the category's sets (CFirstSet), each with j_num (its volumes) and m_num (their songs, or its own). */
    static Object sets(Req r, State st) {
        List<Row> out = new ArrayList<>();
        for (Row set : st.table("song_sets")) {
            if (!set.str("cid").equals(r.param("cid", ""))) continue;
            int volumes = 0, songs = 0;
            for (Row s : st.table("songs")) if (s.str("sid").equals(set.str("sid"))) songs++; // a set without volumes (gather "0") holds its songs
            for (Row g : st.table("song_gathers")) {
                if (!g.str("pid").equals(set.str("sid"))) continue;
                volumes++;
                for (Row s : st.table("songs")) if (s.str("sid").equals(g.str("sid"))) songs++;
            }
            out.add(new Row(set).with("j_num", Integer.toString(volumes)).with("m_num", Integer.toString(songs)));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    /** Piano/homework_sou {key}: the score books (level-3 sets) whose name holds the key, each with its set's name (SearchQpBean). */
    static Object books(Req r, State st) {
        List<Row> out = new ArrayList<>();
        for (Row g : st.table("song_gathers")) {
            if (!g.str("name").contains(r.param("key", ""))) continue;
            String set = "";
            for (Row s : st.table("song_sets")) if (s.str("sid").equals(g.str("pid"))) set = s.str("name");
            out.add(Row.of("sid", g.str("sid"), "name", g.str("name"), "gname", g.str("name"), "sname", set));
        }
        return Json.ok(out);
    }

    /** get_songs_qumus sid, page, number: the songs of a level-3 set as CThirdSet; must_login "1" for VIP scores. */
    static Object songs(Req r, State st) {
        String sid = r.param("sid", "");
        List<Row> out = new ArrayList<>();
        for (Row s : st.table("songs")) {
            if (!s.str("sid").equals(sid)) continue;
            out.add(Row.of("lid", s.str("lid"), "name", s.str("name"), "integral", s.str("integral"),
                    "must_login", Integer.parseInt(s.str("integral").isEmpty() ? "0" : s.str("integral")) > 0 ? "1" : "0",
                    "accompany", s.str("accompany"), "sing_left", s.bool("sing_left") ? "1" : "0", "sing_right", s.bool("sing_right") ? "1" : "0",
                    "zip", s.str("zip"), "url_music", s.str("url")));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }
}
