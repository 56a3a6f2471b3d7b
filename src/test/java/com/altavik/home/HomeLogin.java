package com.altavik.home;

import com.blankj.utilcode.util.SPStaticUtils;

import stubs.server.StubServer;

/** Logs a seeded user in the way the login screen leaves it: the uid and token preference keys. */
public final class HomeLogin {
    private HomeLogin() {
    }

    public static void as(String phone) {
        stubs.server.Row u = StubServer.state().user(phone);
        SPStaticUtils.put("mine_uid", u.str("userid"));
        SPStaticUtils.put("mine_key_token", StubServer.state().newToken(u));
    }
}
