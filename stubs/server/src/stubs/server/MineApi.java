// Backend stand-in for the app's server (stubs/server): Mine area (VIP centre, prices, coupons, VIP
// orders; follows, practice log, recordings). An order is stored unpaid; nothing here makes a user VIP (tests use state().setVip).
package stubs.server;

import java.util.ArrayList;
import java.util.List;

final class MineApi {

    private MineApi() {
    }

    static void register(Router r) {
        r.on("User", "vip_center", MineApi::vipCenter);     // GET userid, token -> VipRightsText
        r.on("User", "get_vipPrice", MineApi::vipPrice);    // GET version -> VipPrice
        r.on("User", "check_coupon", MineApi::checkCoupon); // GET/POST coupon
        r.on("User", "open_vip", MineApi::openVip);         // POST kind, version, long_time; coupon in the query
        r.on("User", "my_data", MineApi::myData);           // GET isGoMain, notlogin -> User / UserInfo
        r.on("Playlist", "playlist_edit", MineApi::playlistEdit); // POST p_id, title
        r.on("Playlist", "playlist_del", MineApi::playlistDel);   // POST p_id
        r.on("Playlist", "playlist_songs", MineApi::playlistSongs); // GET p_id, page, number -> SongsItem
        r.on("Playlist", "del_playlist_songs", MineApi::playlistRemove); // POST p_id, lids[]
        r.on("Piano", "my_money_new", MineApi::myMoney);    // afinal POST userid
        r.on("Piano", "chongzhi", MineApi::recharge);       // afinal POST userid, money
        r.on("Piano", "login_out", MineApi::logout);        // afinal POST userid, equipment (1 pad / 0 phone)
        r.on("Piano", "my_fans_refan", MineApi::follows);   // POST userid, type (2 followed / 1 fans), page
        r.on("User", "practice_log", MineApi::practiceLog); // GET page, number -> ExecPianoLogBean.DataBean
        r.on("Piano", "my_video", MineApi::myVideos);       // afinal POST userid, token, type (2 audio / 1 video), page, number
        r.on("Piano", "video_del", MineApi::delVideo);      // afinal POST userid, token, vid
        r.on("Piano", "show_convert", MineApi::convert);    // afinal POST type -> data [{c_money, c_point}]
        r.on("Piano", "tixian", MineApi::withdraw);         // afinal POST userid, money, point, account, turename
        r.on("Piano", "tixian_record", MineApi::withdrawals); // afinal POST userid, page -> ChongZhiRecord
        r.on("Piano", "show_my_live", MineApi::myLives);    // afinal POST userid, page, kind, status -> ReservationList
        r.on("Piano", "yuyue_peixun", MineApi::bookTraining); // afinal POST data={k0:{img,title_name,teacher_info,content,userid}, k1..:{title_name,time,shoufei,video_shoufei}}
        r.on("User", "edit_userdata", MineApi::editUser);   // multipart: one of nickname, sex, age, sign, role, jxname, address; or file (avatar)
        r.on("Piano", "edit_userdata", MineApi::editUser);  // afinal POST userid, token, nickname, sex, age, address, sign
        r.on("User", "wx_unbind", MineApi::wxUnbind);       // GET
        r.on("User", "wx_binding", MineApi::wxBind);        // GET openid, unionid, wx_nickname
        r.on("Piano", "show_zhubo", MineApi::anchorCert);     // afinal POST userid, kind -> {zbrz_status, r_zbid, zhubo_truename, ...}
        r.on("Piano", "zhubo_renzhen", MineApi::applyAnchor); // afinal POST userid, token, rzid, truename, kind, phone, zhizhao, card1, card2
        r.on("Piano", "show_daili", MineApi::shopCert);       // afinal POST userid -> PianoCompanyInfo
        r.on("Piano", "daili_renzhen", MineApi::applyShop);   // afinal POST jxid, userid, phone, truename, zhizhao, card1, card2
        r.on("Login", "login", AccountApi::login);          // RegisterWxActivity's Retrofit login (the login screen posts Piano/login)
        r.on("User", "xiaoxi_info", MessageApi::info);      // GET xid (SysMessageDetailActivity; the message screen asks c=Inform)
        r.on("Piano", "tiaoer_data", MineApi::tunerCert);     // afinal POST userid, token -> {status, parentid, name, mobile, zhizhao, cardimg1, cardimg2}
        r.on("Piano", "renzheng_tiaoer", MineApi::applyTuner); // afinal POST userid, token, parentid, name, mobile, zhizhao, cardimg1, cardimg2
        r.on("Piano", "upload_zhizhao", (q, st) -> certImage(q, st, "zhizhao")); // afinal POST file -> {file_name}
        r.on("Piano", "upload_cardimg", (q, st) -> certImage(q, st, "card"));
        r.on("Device", "get_explain", MineApi::explain);    // GET code -> ExplainEntity
        r.on("Piano", "shebei_data", MineApi::myDevice);    // afinal POST userid, token -> {sb_hao, sb_status}
        r.on("Device", "renzhen_shebei", MineApi::bindDevice);   // POST hao
        r.on("Piano", "del_renzhen_shebei", MineApi::unbindDevice); // POST id (the userid)
        r.on("Teacher", "get_certification_status", MineApi::certStatus); // GET version -> ConfirmInfo
        r.on("Teacher", "apply_certification", MineApi::applyCert);      // POST parentid, userid, token
    }

    static Object vipCenter(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row rights = st.record("vip");
        return Json.ok(Row.of("detail", rights.str("detail"), "nickname", u.str("nick"),
                "vip_code", u.str("vip_code"), "is_vip", u.bool("is_vip"),
                "vip_begin_time", u.integer("vip_begin_time", 0), "vip_effective_time", u.integer("vip_effective_time", 0)));
    }

    static Object vipPrice(Req r, State st) {
        return Json.ok(st.record("vip").get("prices"));
    }

    static Row coupon(State st, String code) {
        if (code == null || code.isBlank()) return null;
        for (Row c : st.table("coupons")) if (c.str("code").equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    static Object checkCoupon(Req r, State st) {
        return coupon(st, r.param("coupon")) != null ? Json.ok(null, "优惠码可用") : Json.fail(Json.BAD_PARAM, "优惠码无效");
    }

    /** Stores an unpaid order priced from long_time (3/6/12 months) less an accepted coupon. */
    static Object openVip(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String months = r.param("long_time", "12");
        if (!months.matches("3|6|12")) return Json.fail(Json.BAD_PARAM, "请选择会员时长");
        Row prices = (Row) st.record("vip").get("prices");
        int price = prices.integer("vipPrice" + months, 0);
        if (coupon(st, r.param("coupon")) != null) price -= prices.integer("vipDiscount" + months, 0);
        String sn = "VIP" + System.currentTimeMillis() + st.hex(2);
        st.table("vip_orders").add(Row.of("order_sn", sn, "userid", u.str("userid"), "kind", r.param("kind", ""),
                "long_time", months, "price", price, "paid", false));
        return Json.ok(Row.of("data", "app_id=stub&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + price + "\"}"));
    }

    /** The coin balance (user field "money", 0 when unset) at the top level, as JsonCallBack reads it. */
    static Object myMoney(Req r, State st) {
        Row u = st.userById(r.param("userid", ""));
        if (u == null) return Json.fail(Json.NO_USER, "该用户不存在");
        return Json.ok().with("money", String.valueOf(u.integer("money", 0)));
    }

    /** Stores an unpaid top-up order; data is the order string handed to Alipay. */
    static Object recharge(Req r, State st) {
        Row u = st.userById(r.param("userid", ""));
        if (u == null) return Json.fail(Json.NO_USER, "该用户不存在");
        String money = r.param("money", "").trim();
        if (!money.matches("[1-9]\\d{0,5}")) return Json.fail(Json.BAD_PARAM, "请填写正确的充值金额");
        String sn = "CZ" + System.currentTimeMillis() + st.hex(2);
        st.table("recharge_orders").add(Row.of("order_sn", sn, "userid", u.str("userid"), "money", money, "paid", false));
        return Json.ok("app_id=stub&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + money + "\"}");
    }

    /** Ends the user's sessions and records the log-out; the app reads "msg" when status is false. */
    static Object logout(Req r, State st) {
        Row u = st.userById(r.param("userid", ""));
        if (u == null) return Json.fail(Json.NO_USER, "该用户不存在").with("msg", "该用户不存在");
        st.dropTokens(u.str("userid"));
        st.table("logouts").add(Row.of("userid", u.str("userid"), "equipment", r.param("equipment", "")));
        return Json.ok(null, "退出成功");
    }

    static Row ownPlaylist(Req r, State st, Row u) {
        for (Row p : st.table("playlists"))
            if (p.str("id").equals(r.param("p_id", "")) && p.str("userid").equals(u.str("userid"))) return p;
        return null;
    }

    static Object playlistEdit(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row p = ownPlaylist(r, st, u);
        String title = r.param("title", "").trim();
        if (p == null || title.isEmpty()) return Json.fail(Json.BAD_PARAM, "曲单不存在");
        p.put("title", title);
        return Json.ok(null, "修改成功");
    }

    static Object playlistDel(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row p = ownPlaylist(r, st, u);
        if (p == null) return Json.fail(Json.BAD_PARAM, "曲单不存在");
        st.table("playlists").remove(p);
        return Json.ok(null, "删除成功");
    }

    /** The caller's profile: the fields of mine.model.User (UserInfo reads a subset); counts from the state. */
    static Object myData(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row d = u.pick("userid", "username", "nick", "sex", "age", "address", "sign", "jxname", "juese", "headerimg",
                "wx_nickname", "salesman", "commission_level", "discounts_code", "invitation_code");
        d.put("is_vip", u.bool("is_vip"));
        d.put("token", r.param("token"));
        String uid = u.str("userid");
        d.put("guanzhu", String.valueOf(st.table("follows").stream().filter(f -> uid.equals(f.str("userid"))).count()));
        d.put("fans", String.valueOf(st.table("follows").stream().filter(f -> uid.equals(f.str("follow_id"))).count()));
        d.put("recording_num", String.valueOf(st.table("recordings").stream().filter(f -> uid.equals(f.str("userid"))).count()));
        return Json.ok(d);
    }

    /** type "2": the users userid follows; else its fans. Rows as UserInfoEntity, counts from "follows"/"visits". */
    static Object follows(Req r, State st) {
        String uid = r.param("userid", ""), type = r.param("type", "");
        if (st.userById(uid) == null) return Json.fail(Json.NO_USER, "该用户不存在");
        List<Row> out = new ArrayList<>();
        for (Row f : st.table("follows")) {
            Row o = "2".equals(type) ? (uid.equals(f.str("userid")) ? st.userById(f.str("follow_id")) : null)
                    : (uid.equals(f.str("follow_id")) ? st.userById(f.str("userid")) : null);
            if (o == null) continue;
            String id = o.str("userid");
            out.add(Row.of("id", id, "nickname", o.str("nick"), "headerimg", o.str("headerimg"), "sign", o.str("sign"),
                    "follow_number", String.valueOf(st.table("follows").stream().filter(x -> id.equals(x.str("userid"))).count()),
                    "fans_number", String.valueOf(st.table("follows").stream().filter(x -> id.equals(x.str("follow_id"))).count()),
                    "visitor_number", String.valueOf(st.table("visits").stream().filter(x -> id.equals(x.str("uid"))).count())));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), 20));
    }

    /** The caller's practised songs (table "practice_log": userid, lid), newest first. */
    static Object practiceLog(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> out = new ArrayList<>();
        for (Row l : st.table("practice_log")) {
            Row s = l.str("userid").equals(u.str("userid")) ? HomeApi.songById(st, l.str("lid")) : null;
            if (s != null) out.add(0, Row.of("lid", s.str("lid"), "name", s.str("name"), "gname", s.str("author"),
                    "sname", s.str("sname"), "integral", s.integer("integral", 0), "zip", s.str("zip"), "url_music", s.str("url")));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    static Row ownRecorder(Req r, State st) {
        Row u = st.userOf(r);
        return u != null && u.str("userid").equals(r.param("userid", "")) ? u : null;
    }

    /** The caller's recordings of one type (table "recordings": vid, userid, type, name, addtime, fileurl). */
    static Object myVideos(Req r, State st) {
        Row u = ownRecorder(r, st);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        List<Row> out = new ArrayList<>();
        for (Row v : st.table("recordings"))
            if (v.str("userid").equals(u.str("userid")) && v.str("type").equals(r.param("type", "")))
                out.add(v.pick("vid", "name", "addtime", "fileurl"));
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 20)));
    }

    static Object delVideo(Req r, State st) {
        Row u = ownRecorder(r, st);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        boolean gone = st.table("recordings").removeIf(v -> v.str("vid").equals(r.param("vid", "")) && v.str("userid").equals(u.str("userid")));
        return gone ? Json.ok(null, "删除成功") : Json.fail(Json.BAD_PARAM, "录音不存在");
    }

    static Object convert(Req r, State st) {
        return Json.list(List.of(st.record("convert")));
    }

    /** Points (user field "money") are taken off the balance at the "convert" rate; the row waits for review (xf_status "3"). */
    static Object withdraw(Req r, State st) {
        Row u = st.userById(r.param("userid", ""));
        if (u == null) return Json.fail(Json.NO_USER, "该用户不存在");
        String point = r.param("point", "").trim(), account = r.param("account", "").trim(), name = r.param("turename", "").trim();
        if (!point.matches("[1-9]\\d{0,8}") || account.isEmpty() || name.isEmpty()) return Json.fail(Json.BAD_PARAM, "请填写完整");
        int p = Integer.parseInt(point), balance = u.integer("money", 0);
        Row rate = st.record("convert");
        double cash = p * rate.integer("c_money", 0) / (double) rate.integer("c_point", 1);
        if (p > balance || cash < 100) return Json.fail(Json.BAD_PARAM, "提现失败");
        u.put("money", balance - p);
        st.table("withdrawals").add(Row.of("userid", u.str("userid"), "xf_point", point, "money", String.format("%.2f", cash),
                "account", account, "name", name, "xf_time", String.valueOf(System.currentTimeMillis() / 1000), "xf_status", "3"));
        return Json.ok(null, "申请成功");
    }

    static Object withdrawals(Req r, State st) {
        String uid = r.param("userid", "");
        if (st.userById(uid) == null) return Json.fail(Json.NO_USER, "该用户不存在").with("data", List.of());
        List<Row> out = new ArrayList<>();
        for (Row w : st.table("withdrawals")) if (uid.equals(w.str("userid"))) out.add(0, w.pick("xf_point", "xf_time", "xf_status"));
        return Json.list(Json.page(out, r.intParam("page", 1), 20));
    }

    /** The user's own lives of one kind (table "my_lives", zhubo_id): status "0" every booking whatever its review (y_status), else the approved ones; total_num its lessons. */
    static Object myLives(Req r, State st) {
        String uid = r.param("userid", ""), kind = r.param("kind", "");
        if (st.userById(uid) == null) return Json.fail(Json.NO_USER, "该用户不存在").with("data", List.of());
        if (r.has("part")) return oneLive(r, st);
        boolean all = "0".equals(r.param("status", ""));
        List<Row> out = new ArrayList<>();
        for (Row l : st.table("my_lives"))
            if (kind.equals(l.str("kind")) && uid.equals(l.str("zhubo_id")) && (all || "1".equals(l.str("y_status"))))
                out.add(new Row(l).with("total_num", Long.toString(st.table("live_lessons").stream().filter(x -> x.str("yid").equals(l.str("yid"))).count())));
        return Json.list(Json.page(out, r.intParam("page", 1), 10));
    }

    /** part = yid: with status "1" its lessons (TrianingCourseInfo), else the booking form (show room: DredgeZbInfo; training: TraningZbInfo, y_info a JSON string k0, k1..). */
    static Object oneLive(Req r, State st) {
        Row live = st.table("my_lives").stream().filter(l -> l.str("yid").equals(r.param("part"))).findFirst().orElse(null);
        if (live == null) return Json.fail(Json.BAD_PARAM, "直播不存在").with("data", List.of());
        List<Row> lessons = new ArrayList<>();
        for (Row l : st.table("live_lessons")) if (live.str("yid").equals(l.str("yid"))) lessons.add(l);
        if ("1".equals(r.param("status"))) return Json.list(lessons);
        if ("0".equals(live.str("kind"))) { // a show-room booking: DredgeZbInfo
            Row host = st.userById(live.str("zhubo_id"));
            return Json.ok(live.pick("title_name", "content", "zhubo_name", "shoufei", "y_status")
                    .with("time", live.str("s_time")).with("phone", host == null ? "" : host.str("phone")));
        }
        Row info = Row.of("k0", live.pick("img", "title_name", "shoufei", "teacher_info", "content").with("userid", live.str("zhubo_id")));
        for (int i = 0; i < lessons.size(); i++)
            info.put("k" + (i + 1), lessons.get(i).pick("title_name", "video_shoufei", "shoufei").with("time", lessons.get(i).str("s_time")));
        return Json.ok(Row.of("y_info", Json.toJson(info), "y_status", live.str("y_status")));
    }

    static Object explain(Req r, State st) {
        String text = st.record("explains").str(r.param("code", ""));
        return text.isEmpty() ? Json.fail(Json.BAD_PARAM, "无说明") : Json.ok(Row.of("explain", text));
    }

    static Row deviceOf(State st, String uid) {
        return st.table("devices").stream().filter(d -> !uid.isEmpty() && uid.equals(d.str("userid"))).findFirst().orElse(null);
    }

    static Object myDevice(Req r, State st) {
        Row u = st.userOf(r);
        Row d = u == null ? null : deviceOf(st, u.str("userid"));
        return d == null ? Json.fail(Json.BAD_PARAM, "未绑定设备") : Json.ok(d.pick("sb_hao", "sb_status"));
    }

    /** A known, free device number is bound to the caller (one device per user). */
    static Object bindDevice(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row d = st.table("devices").stream().filter(x -> x.str("sb_hao").equals(r.param("hao", "").trim())).findFirst().orElse(null);
        if (d == null || !d.str("userid").isEmpty() || deviceOf(st, u.str("userid")) != null) return Json.fail(Json.BAD_PARAM, "设备不可绑定");
        d.put("userid", u.str("userid"));
        d.put("sb_status", "1");
        return Json.ok(null, "绑定成功");
    }

    static Object unbindDevice(Req r, State st) {
        Row d = deviceOf(st, r.param("id", ""));
        if (d == null) return Json.fail(Json.BAD_PARAM, "未绑定设备");
        d.put("userid", "");
        d.put("sb_status", "0");
        return Json.ok(null, "解绑成功");
    }

    static Row certOf(State st, String uid, String version) {
        return st.table("teacher_certs").stream().filter(c -> uid.equals(c.str("userid")) && version.equals(c.str("version"))).findFirst().orElse(null);
    }

    /** The caller's application (table "teacher_certs", per version: "" institution teacher, "1" join): t_status 0 none, 1 pending, 2 certified, 3 rejected. */
    static Object certStatus(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row c = certOf(st, u.str("userid"), r.param("version", ""));
        if (c == null) return Json.ok(Row.of("t_status", 0));
        Row jx = st.table("institutions").stream().filter(j -> j.str("jxid").equals(c.str("t_jxid"))).findFirst().orElse(new Row());
        return Json.ok(Row.of("t_status", c.integer("t_status", 0), "t_jxid", c.str("t_jxid"), "jxname", jx.str("jxname")));
    }

    /** parentid must name an institution; the application waits for review (t_status 1). */
    static Object applyCert(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String jxid = r.param("parentid", r.param("jxid", "")).trim(), version = r.param("version", "");
        if (st.table("institutions").stream().noneMatch(j -> j.str("jxid").equals(jxid))) return Json.fail(Json.BAD_PARAM, "机构ID不存在");
        Row c = certOf(st, u.str("userid"), version);
        if (c != null && c.integer("t_status", 0) != 3) return Json.fail(Json.BAD_PARAM, "已提交过认证");
        if (c == null) st.table("teacher_certs").add(c = Row.of("userid", u.str("userid"), "version", version));
        c.put("t_jxid", jxid);
        c.put("t_status", 1);
        return Json.ok(null, "提交成功");
    }

    /** The songs of one of the caller's playlists (QukuApi's "lids"; p_id "0" the favourites), as SongsItem. */
    static Object playlistSongs(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row p = "0".equals(r.param("p_id", "")) ? null : ownPlaylist(r, st, u);
        if (p == null && !"0".equals(r.param("p_id", ""))) return Json.fail(Json.BAD_PARAM, "曲单不存在").with("data", List.of());
        List<Row> out = new ArrayList<>();
        for (Object lid : p == null ? QukuApi.favourites(st, u) : QukuApi.lids(p)) {
            Row s = HomeApi.songById(st, String.valueOf(lid));
            if (s != null) out.add(Row.of("lid", s.str("lid"), "name", s.str("name"), "sname", s.str("sname"),
                    "integral", s.integer("integral", 0), "zip", s.str("zip"), "url_music", s.str("url")));
        }
        return Json.list(Json.page(out, r.intParam("page", 1), r.intParam("number", 10)));
    }

    static Object playlistRemove(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        Row p = ownPlaylist(r, st, u);
        List<String> lids = r.params("lids[]");
        if (p == null || lids.isEmpty()) return Json.fail(Json.BAD_PARAM, "曲单不存在");
        QukuApi.lids(p).removeIf(l -> lids.contains(String.valueOf(l)));
        return Json.ok("删除成功");
    }

    /** Stores each profile field sent (role → juese 1..3, nickname → nick, up to 10 characters); a file part becomes the avatar. */
    static Object editUser(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String nick = r.param("nickname"), role = r.param("role");
        if (nick != null && (nick.isBlank() || nick.length() > 10)) return Json.fail(Json.BAD_PARAM, "昵称为1-10个字");
        if (role != null && !role.matches("[123]")) return Json.fail(Json.BAD_PARAM, "身份错误");
        if (nick != null) u.put("nick", nick.trim());
        if (role != null) u.put("juese", role);
        for (String k : new String[]{"sex", "age", "sign", "jxname", "address"}) if (r.param(k) != null) u.put(k, r.param(k));
        Req.Upload f = r.file("file");
        if (f != null && f.bytes.length > 0) {
            String path = "upload/avatar/" + u.str("userid") + "_" + st.hex(4) + ".jpg";
            st.putFile(path, "image/jpeg", f.bytes);
            u.put("headerimg", path);
        }
        return Json.ok(null, "修改成功");
    }

    static Object wxUnbind(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        if (u.str("openid").isEmpty()) return Json.fail(Json.BAD_PARAM, "未绑定微信");
        for (String k : new String[]{"openid", "unionid", "wx_nickname"}) u.put(k, "");
        return Json.ok(null, "解绑成功");
    }

    static Object wxBind(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String openid = r.param("openid", "");
        if (openid.isEmpty() || st.users().stream().anyMatch(o -> openid.equals(o.str("openid")) && o != u)) return Json.fail(Json.BAD_PARAM, "该微信已绑定其他账号");
        u.put("openid", openid);
        u.put("unionid", r.param("unionid", ""));
        u.put("wx_nickname", r.param("wx_nickname", ""));
        return Json.ok(null, "绑定成功");
    }

    static Row find(State st, String table, String uid, String kind) {
        return st.table(table).stream().filter(c -> uid.equals(c.str("userid")) && (kind == null || kind.equals(c.str("kind")))).findFirst().orElse(null);
    }

    /** A live-room (kind 1) or training (kind 2) teacher's application (table "anchor_certs"): zbrz_status 1 pending, 2 certified, 3 rejected. */
    static Object anchorCert(Req r, State st) {
        Row c = find(st, "anchor_certs", r.param("userid", ""), r.param("kind", ""));
        return c == null ? Json.fail(Json.BAD_PARAM, "未申请认证") : Json.ok(c);
    }

    static Object applyAnchor(Req r, State st) {
        Row u = st.userOf(r);
        if (u == null) return Json.fail(Json.NOT_LOGGED_IN, "请先登录");
        String kind = r.param("kind", ""), jxid = r.param("rzid", "").trim(), name = r.param("truename", "").trim(), phone = r.param("phone", "").trim();
        Row c = find(st, "anchor_certs", u.str("userid"), kind);
        if (!kind.matches("[12]") || name.isEmpty() || !phone.matches("1\\d{10}") || (c != null && c.integer("zbrz_status", 0) != 3)
                || st.table("institutions").stream().noneMatch(j -> j.str("jxid").equals(jxid))) return Json.fail(Json.BAD_PARAM, "提交失败");
        if (c == null) st.table("anchor_certs").add(c = Row.of("userid", u.str("userid"), "kind", kind));
        c.putAll(Row.of("r_zbid", jxid, "zhubo_truename", name, "zhubo_phone", phone, "zb_zhizhao", r.param("zhizhao", ""),
                "zb_cardimg1", r.param("card1", ""), "zb_cardimg2", r.param("card2", ""), "zbrz_status", 1));
        return Json.ok(null, "提交成功");
    }

    /** A piano shop's live-room application (table "shop_certs"): jx_zhiboid "1" pending, "2" certified, "3" rejected. */
    static Object shopCert(Req r, State st) {
        Row c = find(st, "shop_certs", r.param("userid", ""), null);
        return c == null ? Json.fail(Json.BAD_PARAM, "未申请认证") : Json.ok(c);
    }

    /** Every field is required (the licence and both ID card images are uploaded file names); the shop must be known. */
    static Object applyShop(Req r, State st) {
        String uid = r.param("userid", ""), jxid = r.param("jxid", "").trim();
        Row c = find(st, "shop_certs", uid, null);
        String error = st.userById(uid) == null ? "该用户不存在"
                : st.table("institutions").stream().noneMatch(j -> j.str("jxid").equals(jxid)) ? "琴行ID不存在"
                : c != null && !"3".equals(c.str("jx_zhiboid")) ? "已提交过认证" : null;
        for (String k : new String[]{"truename", "phone", "zhizhao", "card1", "card2"}) if (error == null && r.param(k, "").isBlank()) error = "请填写完整";
        if (error != null) return Json.fail(Json.BAD_PARAM, error).with("error", error);
        if (c == null) st.table("shop_certs").add(c = Row.of("userid", uid));
        c.putAll(Row.of("jxid", jxid, "jx_fzr", r.param("truename"), "jx_phone", r.param("phone"), "jx_zhizhao", r.param("zhizhao"),
                "jx_cardimg1", r.param("card1"), "jx_cardimg2", r.param("card2"), "jx_zhiboid", "1"));
        return Json.ok(null, "提交成功").with("msg", "提交成功");
    }

    /** A certified training teacher (anchor_certs kind 2, status 2) books a course: a pending my_lives row (kind 2) and its lessons. */
    @SuppressWarnings("unchecked")
    static Object bookTraining(Req r, State st) {
        java.util.Map<String, Object> data;
        try {
            data = Json.GSON.fromJson(r.param("data", ""), java.util.Map.class);
        } catch (RuntimeException e) {
            data = null;
        }
        java.util.Map<String, Object> k0 = data == null ? null : (java.util.Map<String, Object>) data.get("k0");
        Row u = k0 == null ? null : st.userById(String.valueOf(k0.get("userid")));
        if (u == null) return Json.fail(Json.NO_USER, "该用户不存在").with("msg", "该用户不存在");
        Row cert = find(st, "anchor_certs", u.str("userid"), "2");
        if (cert == null || cert.integer("zbrz_status", 0) != 2) return Json.fail(Json.BAD_PARAM, "主播认证没通过").with("msg", "主播认证没通过，请先认证");
        if (data.size() < 2) return Json.fail(Json.BAD_PARAM, "至少添加一节子课程").with("msg", "至少添加一节子课程");
        String yid = String.valueOf(700 + st.table("my_lives").size());
        st.table("my_lives").add(Row.of("yid", yid, "kind", "2", "zhubo_id", u.str("userid"), "zhubo_name", u.str("nick"),
                "title_name", k0.get("title_name"), "content", k0.get("content"), "teacher_info", k0.get("teacher_info"), "img", k0.get("img"),
                "headerimg", u.str("headerimg"), "shoufei", "0", "y_status", "0", "status", "0", "percent", "0", "room_id", "", "addtime", String.valueOf(System.currentTimeMillis() / 1000),
                "s_time", String.valueOf(((java.util.Map<String, Object>) data.get("k1")).get("time"))));
        for (int i = 1; data.containsKey("k" + i); i++) {
            java.util.Map<String, Object> k = (java.util.Map<String, Object>) data.get("k" + i);
            st.table("live_lessons").add(Row.of("yid", yid, "room_id", "", "title_name", k.get("title_name"), "s_time", k.get("time"),
                    "url", "", "shoufei", k.get("shoufei"), "video_shoufei", k.get("video_shoufei"), "status", 0));
        }
        return Json.ok(null, "预约成功，等待审核").with("msg", "预约成功，等待审核");
    }

    /** A tuner's application (table "tuner_certs"): status "1" pending, "2" certified, "3" rejected. */
    static Object tunerCert(Req r, State st) {
        Row u = st.userOf(r);
        Row c = u == null ? null : find(st, "tuner_certs", u.str("userid"), null);
        return c == null ? Json.fail(Json.BAD_PARAM, "未申请认证") : Json.ok(c);
    }

    static Object applyTuner(Req r, State st) {
        Row u = st.userOf(r);
        String jxid = r.param("parentid", "").trim(), name = r.param("name", "").trim(), mobile = r.param("mobile", "").trim();
        Row c = u == null ? null : find(st, "tuner_certs", u.str("userid"), null);
        String error = u == null ? "请先登录" : st.table("institutions").stream().noneMatch(j -> j.str("jxid").equals(jxid)) ? "琴行ID不存在"
                : name.isEmpty() || !mobile.matches("1\\d{10}") ? "请填写姓名和手机号" : c != null && !"3".equals(c.str("status")) ? "已提交过认证" : null;
        if (error != null) return Json.fail(Json.BAD_PARAM, error).with("error", error);
        if (c == null) st.table("tuner_certs").add(c = Row.of("userid", u.str("userid")));
        c.putAll(Row.of("parentid", jxid, "name", name, "mobile", mobile, "zhizhao", r.param("zhizhao", ""),
                "cardimg1", r.param("cardimg1", ""), "cardimg2", r.param("cardimg2", ""), "status", "1"));
        return Json.ok(null, "提交成功");
    }

    /** A licence or ID card image: stored, its path returned as file_name. */
    static Object certImage(Req r, State st, String kind) {
        Req.Upload f = r.file("file");
        if (f == null || f.bytes.length == 0) return Json.fail(Json.BAD_PARAM, "没有文件");
        String name = "upload/" + kind + "/" + st.hex(4) + ".jpg";
        st.putFile(name, "image/jpeg", f.bytes);
        return Json.ok(null).with("file_name", name);
    }
}
