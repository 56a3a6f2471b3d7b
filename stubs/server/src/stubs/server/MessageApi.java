// Backend stand-in for the app's server (stubs/server): notifications:
// the latest message and unread count per category, a category's list; answering a friend request, one message's text;
// the friends list and deleting a friend; finding a user by phone and asking to befriend them; matching contacts.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
        r.on("Inform", "friends_tongyi", MessageApi::answer);
        r.on("Piano", "friends_tongyi", MessageApi::agree);
        r.on("Inform", "xiaoxi_info", MessageApi::info);
        r.on("Piano", "friends_book", MessageApi::friends);
        r.on("Piano", "friends_del", MessageApi::unfriend);
        r.on("User", "friends_sou", MessageApi::byPhone);
        r.on("User", "friends_add", MessageApi::ask);
        r.on("Piano", "friends_tongxun", MessageApi::byContacts);
    }

    static List<Row> mine(State st, Row u, String type) {
        List<Row> out = new ArrayList<>();
        for (Row m : st.table("messages")) {
            if (m.str("userid").equals(u.str("userid")) && m.str("x_type").equals(type)) out.add(m);
        }
        return out;
    }

    /** xiaoxi_main (token): per category {info: latest message, count: unread}; MessageModel. Without a valid session: nobody's (all empty). */
    static Object main(Req r, State st) {
        Row u = st.userOf(r);
        Row data = new Row();
        for (String[] c : CATEGORIES) {
            List<Row> rows = u == null ? new ArrayList<>() : mine(st, u, c[1]);
            int unread = 0;
            for (Row m : rows) if (!m.bool("read")) unread++;
            Row info = rows.isEmpty() ? new Row() : rows.get(rows.size() - 1).pick("xid", "x_content", "x_time", "x_type");
            data.put(c[0], Row.of("info", info, "count", Integer.toString(unread)));
        }
        return Json.ok(data);
    }

    /** xiaoxi_list {page, number, type: category name or x_type} (token): the category's messages, newest first, now read; MsgItemModel. */
    static Object list(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String type = r.param("type", ""); // MsgListActivity sends the category's name (xitong), MessageModel's field
        for (String[] c : CATEGORIES) if (c[0].equals(type)) type = c[1];
        List<Row> rows = mine(st, u, type);
        List<Row> out = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            Row m = rows.get(i);
            m.put("read", true);
            out.add(Row.of("xid", m.str("xid"), "type", m.str("type").isEmpty() ? m.str("x_type") : m.str("type"), "title", m.str("title"), "content", m.str("x_content"),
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

    static Row message(State st, Row u, String xid) {
        for (Row m : st.table("messages")) if (m.str("xid").equals(xid) && m.str("userid").equals(u.str("userid"))) return m;
        return null;
    }

    /** friends_tongyi {xid, dispose 1 agree|2 refuse} (token): answers a friend request (type 1); agreeing stores the friendship both ways. */
    static Object answer(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row m = message(st, u, r.param("xid", ""));
        String d = r.param("dispose", "");
        if (m == null || !m.str("type").equals("1") || !(d.equals("1") || d.equals("2"))) return Json.fail(Json.BAD_PARAM, "参数错误");
        m.put("dispose", d);
        if (d.equals("1")) st.table("friends").addAll(List.of(Row.of("userid", u.str("userid"), "fid", m.str("from_id")), Row.of("userid", m.str("from_id"), "fid", u.str("userid"))));
        return Json.ok(null, d.equals("1") ? "已同意" : "已拒绝");
    }

    /** Piano/friends_tongyi {userid, token, xid} (MessageActivity, SysMsgAdapter): agrees to a friend request; legacy status "2"; status "true"/"false". */
    static Object agree(Req r, State st) {
        Row u = st.userOf(r);
        Row m = u == null ? null : message(st, u, r.param("xid", ""));
        if (m == null || !m.str("type").equals("1")) return Row.of("status", "false", "error_msg", u == null ? "请先登录" : "参数错误");
        m.put("dispose", "1");
        m.put("status", "2");
        st.table("friends").addAll(List.of(Row.of("userid", u.str("userid"), "fid", m.str("from_id")), Row.of("userid", m.str("from_id"), "fid", u.str("userid"))));
        return Row.of("status", "true", "error_msg", "");
    }

    /** A new unread message (x_type = category) for user `to`. */
    static Row notify(State st, String to, String xType, String title, String content) {
        Row m = Row.of("xid", Integer.toString(LessonApi.nextId(st.table("messages"), "xid", 9001)), "userid", to, "x_type", xType, "title", title,
                "x_content", content, "x_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "status", "1", "read", false);
        st.table("messages").add(m);
        return m;
    }

    /** User/friends_add {friend_id} (token): a friend request (type 1, from_id) among that user's system messages; friends_tongyi answers it. */
    static Object ask(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row o = st.userById(r.param("friend_id", ""));
        if (o == null) return Json.fail(Json.BAD_PARAM, "用户不存在");
        notify(st, o.str("userid"), "3", "好友申请", u.str("nick") + "请求添加你为好友").with("type", "1").with("from_id", u.str("userid")).with("dispose", "0");
        return Json.ok(null, "已发送好友请求");
    }

    /** xiaoxi_info {xid} (token): the message's text as x_info.digest, now read; DetailMsgHtml. */
    static Object info(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row m = message(st, u, r.param("xid", ""));
        if (m == null) return Json.fail(Json.BAD_PARAM, "消息不存在");
        m.put("read", true);
        return Json.ok(Row.of("x_info", Row.of("title", m.str("title"), "digest", "<p>" + m.str("x_content") + "</p>", "time", m.str("x_time"))));
    }

    /** friends_book {userid, token}: the user's friends {name, fid, uid, headerimg}; status as the string "true"/"false". */
    static Object friends(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Row.of("status", "false", "msg", "请先登录");
        List<Row> out = new ArrayList<>();
        for (Row f : st.table("friends")) {
            Row o = f.str("userid").equals(u.str("userid")) ? st.userById(f.str("fid")) : null;
            if (o != null) out.add(Row.of("name", o.str("nick"), "fid", o.str("userid"), "uid", o.str("userid"), "headerimg", o.str("headerimg")));
        }
        return Row.of("status", out.isEmpty() ? "false" : "true", "msg", out.isEmpty() ? "暂无好友" : "", "data", out);
    }

    /** friends_del {userid, token, uid}: removes that friend of the user. */
    static Object unfriend(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Row.of("status", "false", "msg", "请先登录");
        boolean gone = st.table("friends").removeIf(f -> f.str("userid").equals(u.str("userid")) && f.str("fid").equals(r.param("uid", "")));
        return Row.of("status", gone ? "true" : "false", "msg", gone ? "" : "不是好友");
    }

    /** User/friends_sou {mobile} (token): the user with that phone, is_friend 1|0 for the caller; UserFriend. */
    static Object byPhone(Req r, State st) {
        Row me = st.userOf(r);
        List<Row> out = new ArrayList<>();
        for (Row o : st.table("users")) {
            if (!o.str("phone").equals(r.param("mobile", "").trim())) continue;
            boolean f = false;
            for (Row x : st.table("friends")) f |= me != null && x.str("userid").equals(me.str("userid")) && x.str("fid").equals(o.str("userid"));
            out.add(Row.of("userid", o.str("userid"), "nickname", o.str("nick"), "headerimg", o.str("headerimg"), "mobile", o.str("phone"), "is_friend", f ? "1" : "0"));
        }
        return Json.list(out);
    }
    /** friends_tongxun {userid, token, mobiles csv}: the registered users among those numbers (SearchAllConstantsBean); status "true"/"false". */
    static Object byContacts(Req r, State st) {
        Row me = st.userOf(r);
        if (me == null) return Row.of("status", "false", "msg", "请先登录");
        List<String> phones = java.util.Arrays.asList(r.param("mobiles", "").split(","));
        List<Row> out = new ArrayList<>();
        for (Row o : st.table("users")) {
            if (!o.str("userid").equals(me.str("userid")) && phones.contains(o.str("phone"))) out.add(Row.of("userid", o.str("userid"), "nickname", o.str("nick"), "headerimg", o.str("headerimg"), "mobile", o.str("phone")));
        }
        return Row.of("status", out.isEmpty() ? "false" : "true", "msg", "", "data", out);
    }
}
