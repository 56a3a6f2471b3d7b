// Backend stand-in for the app's server (stubs/server): account actions (registration, password reset, the
// password login, WeChat login and phone binding): SMS codes, phone check, register, login, password reset. No SMS is sent: the
// code is kept in the state (StubServer.state().lastCode(phone)).
package stubs.server;

import java.util.Locale;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Router r) {
        r.on("Login", "get_verify", AccountApi::getVerify);   // POST form phone, code (1 reset / 2 register), key
        r.on("User", "get_verify", AccountApi::getVerify);    // GET phone, auto (WeChat bind)
        r.on("Login", "validate1", AccountApi::validate);
        r.on("Register", "register", AccountApi::registerUser);
        r.on("Piano", "login", AccountApi::login);             // afinal, JSON read by JsonCallBack
        r.on("Login", "rest_pwd1", AccountApi::resetPassword);
        r.on("Login", "wx_login", AccountApi::wxLogin);         // openid, unionid -> session or 100106
        r.on("Login", "check_tel_bind", AccountApi::bindPhone); // phone + code binds the WeChat account
    }

    static boolean isPhone(String p) {
        return p != null && p.trim().matches("1\\d{10}");
    }

    /**
     * get_verify: phone, code ("1" password reset: the phone must be registered; "2" register: it
     * must not be), key (AES of "b<unix seconds>b"; kept in the request log, not checked: the key
     * of the app's AesEncryptionUtil is not known here). A new random code is stored for the phone.
     * Answer: Response<Any> {status, error_msg}.
     */
    static Object getVerify(Req r, State st) {
        String phone = r.param("phone");
        if (!isPhone(phone)) return Json.fail(Json.BAD_PARAM, "请输入正确的手机号码");
        phone = phone.trim();
        String purpose = r.param("code", "bind");
        if (purpose.equals("2") && st.user(phone) != null) return Json.fail(Json.PHONE_TAKEN, "该手机号已注册");
        if (purpose.equals("1") && st.user(phone) == null) return Json.fail(Json.NO_USER, "该手机号未注册");
        String code = st.newCode(phone, purpose);
        StubServer.note("SMS code for " + phone + " (" + purpose + "): " + code);
        return Json.ok(null, "验证码已发送");
    }

    /** Checks phone + verify against the code last sent; a match marks the phone as verified. */
    static Object validate(Req r, State st) {
        String phone = r.param("phone");
        String code = r.param("verify");
        if (!isPhone(phone)) return Json.fail(Json.BAD_PARAM, "请输入正确的手机号码");
        if (code == null || code.isBlank()) return Json.fail(Json.BAD_PARAM, "请输入验证码");
        State.Verify v = st.verify(phone.trim());
        if (v == null) return Json.fail(Json.BAD_CODE, "验证码已失效，请重新获取");
        if (!v.code.equals(code.trim())) return Json.fail(Json.BAD_CODE, "验证码错误");
        v.validated = true;
        return Json.ok(null, "验证成功");
    }

    /**
     * Register (multipart): phone, password (the md5 the app sends), [file] avatar, nickname, role
     * 1 student / 2 teacher / 3 principal (jxname then required), sex, jxid, jxname, version. The
     * phone must have passed validate1. Answer: Response<Any>; on failure data holds the message
     * (PersonInfoFragment toasts a non-null data as a String).
     */
    static Object registerUser(Req r, State st) {
        String phone = r.param("phone");
        String password = r.param("password");
        String nickname = r.param("nickname", "").trim();
        String role = r.param("role", "").trim();
        if (!isPhone(phone)) return failWithData(Json.BAD_PARAM, "请输入正确的手机号码");
        phone = phone.trim();
        if (password == null || password.isBlank()) return failWithData(Json.BAD_PARAM, "请输入密码");
        if (nickname.isEmpty()) return failWithData(Json.BAD_PARAM, "请输入真实姓名");
        if (!role.matches("[123]")) return failWithData(Json.BAD_PARAM, "请选择身份");
        if (role.equals("3") && r.param("jxname", "").isBlank()) return failWithData(Json.BAD_PARAM, "请输入机构名称");
        if (st.user(phone) != null) return failWithData(Json.PHONE_TAKEN, "该手机号已注册");
        State.Verify v = st.verify(phone);
        if (v == null || !v.validated) return failWithData(Json.BAD_CODE, "请先验证手机号");

        Row u = Row.of("phone", phone, "username", phone, "password", password.trim(),
                "nick", nickname, "headerimg", "", "juese", role, "sex", r.param("sex", ""),
                "jxid", r.param("jxid", ""), "jxname", r.param("jxname", ""), "sign", "", "level", "1",
                "is_vip", false, "addtime", System.currentTimeMillis() / 1000);
        st.addUser(u);
        Req.Upload file = r.file("file");
        if (file != null && file.bytes.length > 0) {
            String ext = file.filename != null && file.filename.contains(".")
                    ? file.filename.substring(file.filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "jpg";
            String path = "upload/avatar/" + u.str("userid") + "_" + System.currentTimeMillis() + "." + ext;
            st.putFile(path, file.contentType != null && file.contentType.startsWith("image/") ? file.contentType
                    : Media.TYPES.getOrDefault(ext, "image/jpeg"), file.bytes);
            u.put("headerimg", path);
        }
        st.dropCode(phone);
        return Json.ok(null, "注册成功");
    }

    private static Json.Env failWithData(int code, String msg) {
        return Json.fail(code, msg).with("data", msg);
    }

    /**
     * afinal login: POST index.php?m=Home&c=Piano&a=login, form phone, password (md5), shebei,
     * leixin. Answer read by PersonInfoFragment through JsonCallBack: {status: true, message,
     * token, data: {userid, username, nick, headerimg, juese, sign, level, ...}}; on failure
     * {status: false, error: <message>, message, error_msg} (the app toasts "error").
     */
    static Object login(Req r, State st) {
        String phone = r.param("phone");
        String password = r.param("password");
        if (phone == null || phone.isBlank()) return loginFail(Json.BAD_PARAM, "请输入手机号");
        if (password == null || password.isBlank()) return loginFail(Json.BAD_PARAM, "请输入密码");
        Row u = st.user(phone.trim());
        if (u == null) return loginFail(Json.NO_USER, "该用户不存在");
        if (!u.str("password").equalsIgnoreCase(password.trim())) return loginFail(Json.BAD_LOGIN, "密码错误");
        String token = st.newToken(u);
        u.put("shebei", r.param("shebei", ""));
        u.put("leixin", r.param("leixin", ""));
        u.put("last_login", System.currentTimeMillis() / 1000);
        Row data = u.pick("userid", "username", "nick", "headerimg", "juese", "sign", "level", "phone", "sex");
        data.put("is_vip", u.bool("is_vip"));
        data.put("token", token);
        return Json.ok(data, "登录成功").with("token", token);
    }

    private static Json.Env loginFail(int code, String msg) {
        return Json.fail(code, msg).with("error", msg);
    }

    /** rest_pwd1: phone, password (md5), verify (a code sent with get_verify code=1). */
    static Object resetPassword(Req r, State st) {
        String phone = r.param("phone");
        String password = r.param("password");
        String code = r.param("verify");
        if (!isPhone(phone)) return Json.fail(Json.BAD_PARAM, "请输入正确的手机号码");
        phone = phone.trim();
        if (password == null || password.isBlank()) return Json.fail(Json.BAD_PARAM, "请输入密码");
        if (code == null || code.isBlank()) return Json.fail(Json.BAD_PARAM, "请输入验证码");
        Row u = st.user(phone);
        if (u == null) return Json.fail(Json.NO_USER, "该手机号未注册");
        State.Verify v = st.verify(phone);
        if (v == null) return Json.fail(Json.BAD_CODE, "验证码已失效，请重新获取");
        if (!v.code.equals(code.trim())) return Json.fail(Json.BAD_CODE, "验证码错误");
        u.put("password", password.trim());
        st.dropCode(phone);
        return Json.ok(null, "重置密码成功");
    }

    /** Error code of wx_login for a WeChat account no user is bound to (LoginByWeChat opens the bind screen). */
    static final int WX_UNBOUND = 100106;

    private static Row wxUser(State st, String openid, String unionid) {
        for (Row u : st.users()) {
            if (unionid != null && !unionid.isBlank() && unionid.equals(u.str("unionid"))) return u;
            if (openid != null && !openid.isBlank() && openid.equals(u.str("openid"))) return u;
        }
        return null;
    }

    /** WxUserInfo {token, userid, nick, username, juese, is_vip, alertMessage} of a new session. */
    private static Row wxSession(State st, Row u) {
        Row data = u.pick("userid", "username", "nick", "juese");
        data.put("token", st.newToken(u));
        data.put("is_vip", u.bool("is_vip"));
        data.put("alertMessage", "");
        return data;
    }

    /** wx_login: form openid, unionid, app_version, islogin, auto, equipment. */
    static Object wxLogin(Req r, State st) {
        Row u = wxUser(st, r.param("openid"), r.param("unionid"));
        if (u == null) return Json.fail(WX_UNBOUND, "该微信未绑定手机号");
        return Json.ok(wxSession(st, u), "登录成功");
    }

    /**
     * check_tel_bind: form openid, unionid, phone, verify (sent by User/get_verify), wx_nickname,
     * equipment. A registered phone gets the WeChat account bound and a session (data an object);
     * an unknown phone gets data as a string: the app then opens the WeChat registration.
     */
    static Object bindPhone(Req r, State st) {
        String phone = r.param("phone");
        String code = r.param("verify");
        if (!isPhone(phone)) return Json.fail(Json.BAD_PARAM, "请输入正确的手机号码");
        phone = phone.trim();
        State.Verify v = st.verify(phone);
        if (v == null || code == null || !v.code.equals(code.trim())) return Json.fail(Json.BAD_CODE, "验证码错误");
        st.dropCode(phone);
        Row u = st.user(phone);
        if (u == null) return Json.ok("请注册新账号", "该手机号未注册");
        u.put("openid", r.param("openid", ""));
        u.put("unionid", r.param("unionid", ""));
        return Json.ok(wxSession(st, u), "绑定成功");
    }
}
