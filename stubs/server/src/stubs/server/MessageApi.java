// Backend stand-in for the app's server (stubs/server): notifications (area 08, jobs 20, 22):
// the latest message and unread count per category, a category's list.
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class MessageApi {

    /** MessageModel field -> x_type of the stored rows (table "messages"). */
    static final String[][] CATEGORIES = {
            {"shangcheng", "0"}, {"tiezi", "1"}, {"tiku", "2"}, {"xitong", "3"},
            {"zhaogongzuo", "4"}, {"zhaolaoshi", "5"}, {"zuoye", "6"},
    };

    private MessageApi() {
    }

    static void register(Router r) {
        r.on("Inform", "xiaoxi_main", MessageApi::main);
        r.on("Inform", "xiaoxi_list", MessageApi::list);
        r.on("User", "xiaoxi_list", MessageApi::legacy);
        r.on("Piano", "read_news", MessageApi::readAll);
    }

    static List<Row> mine(State st, Row u, String type) {
        List<Row> out = new ArrayList<>();
        for (Row m : st.table("messages")) {
            if (m.str("userid").equals(u.str("userid")) && m.str("x_type").equals(type)) out.add(m);
        }
        return out;
    }

    /** xiaoxi_main (token): per category {info: latest message, count: unread}; MessageModel. */
    static Object main(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row data = new Row();
        for (String[] c : CATEGORIES) {
            List<Row> rows = mine(st, u, c[1]);
            int unread = 0;
            for (Row m : rows) if (!m.bool("read")) unread++;
            Row info = rows.isEmpty() ? new Row() : rows.get(rows.size() - 1).pick("xid", "x_content", "x_time", "x_type");
            data.put(c[0], Row.of("info", info, "count", Integer.toString(unread)));
        }
        return Json.ok(data);
    }

    /** xiaoxi_list {page, number, type} (token): the category's messages, newest first, now read; MsgItemModel. */
    static Object list(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> rows = mine(st, u, r.param("type", ""));
        List<Row> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row m = rows.get(i);
            m.put("read", true);
            out.add(Row.of("xid", m.str("xid"), "type", m.str("x_type"), "title", m.str("title"), "content", m.str("x_content"),
                    "time", m.str("x_time"), "status", m.str("status"), "dispose", m.str("dispose")));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    /** User/xiaoxi_list {page, number} (token): all the user's messages, newest first (legacy type 9 = system); ApplyForFriendBean.DataBean. */
    static Object legacy(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> out = new ArrayList<>();
        for (Row m : st.table("messages")) {
            if (m.str("userid").equals(u.str("userid"))) out.add(0, Row.of("xid", m.str("xid"), "type", m.integer("type", 9),
                    "title", m.str("title"), "content", m.str("x_content"), "time", m.str("x_time"), "status", m.str("status")));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    /** read_news {userid}: marks all that user's messages read; status tells whether there were any. */
    static Object readAll(Req r, State st) {
        boolean any = false;
        for (Row m : st.table("messages")) {
            if (m.str("userid").equals(r.param("userid", ""))) { m.put("read", true); any = true; }
        }
        return Row.of("status", any, "msg", "");
    }
}
