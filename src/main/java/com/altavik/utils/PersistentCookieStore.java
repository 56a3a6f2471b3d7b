/*
 * Keeps OkHttp cookies in memory grouped by host, with each host's set keyed by name, domain and
 * path so that a new cookie with the same three replaces the old one. Each change rewrites that
 * host's whole entry in preferences as newline-separated cookie text, which the constructor parses
 * back on startup. The add and get methods are synchronized over the shared map.
 */
package com.altavik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 按域名保存的 cookie，写入 SharedPreferences "CookiePrefsFile"，应用重启后仍然有效；
 * 没有 context 时只保存在内存中。过期的 cookie 在读取时丢弃。
 */
public class PersistentCookieStore {

    private static final String COOKIE_PREFS = "CookiePrefsFile";

    /** host -> (name@domain/path -> cookie) */
    private final Map<String, Map<String, Cookie>> cookies = new LinkedHashMap<>();
    private final SharedPreferences cookiePrefs;

    public PersistentCookieStore(Context context) {
        cookiePrefs = context == null ? null : context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        if (cookiePrefs == null) {
            return;
        }
        // Only string values are read: each key is a host, and its value holds one cookie per
        // line.
        for (Map.Entry<String, ?> entry : cookiePrefs.getAll().entrySet()) {
            if (!(entry.getValue() instanceof String)) {
                continue;
            }
            String host = entry.getKey();
            // Cookie.parse needs a url, and one built from the stored host ties a cookie without a
            // Domain attribute to that host again.
            HttpUrl url = new HttpUrl.Builder().scheme("http").host(host).build();
            Map<String, Cookie> hostCookies = new LinkedHashMap<>();
            for (String line : ((String) entry.getValue()).split("\n")) {
                // Empty lines and lines that fail to parse are dropped.
                Cookie cookie = TextUtils.isEmpty(line) ? null : Cookie.parse(url, line);
                if (cookie != null) {
                    hostCookies.put(cookieKey(cookie), cookie);
                }
            }
            cookies.put(host, hostCookies);
        }
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * 保存响应带回的 cookie；已过期的 cookie 会删除同名旧值
     */
    public synchronized void add(HttpUrl url, Cookie cookie) {
        String host = url.host();
        Map<String, Cookie> hostCookies = cookies.get(host);
        if (hostCookies == null) {
            hostCookies = new LinkedHashMap<>();
            cookies.put(host, hostCookies);
        }
        // A cookie that arrives with a past expiry removes the stored one with the same key
        // instead of being kept.
        if (isExpired(cookie)) {
            hostCookies.remove(cookieKey(cookie));
        } else {
            hostCookies.put(cookieKey(cookie), cookie);
        }
        save(host, hostCookies);
    }

    /**
     * 该请求地址应带的 cookie
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        // Every host's set is scanned, not only the url's host, because cookie.matches decides by
        // domain and path.
        for (Map.Entry<String, Map<String, Cookie>> entry : cookies.entrySet()) {
            boolean changed = false;
            Iterator<Cookie> it = entry.getValue().values().iterator();
            while (it.hasNext()) {
                Cookie cookie = it.next();
                if (isExpired(cookie)) {
                    // Expired cookies are pruned while reading, and only hosts that lost one are
                    // rewritten.
                    it.remove();
                    changed = true;
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            if (changed) {
                save(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }

    private void save(String host, Map<String, Cookie> hostCookies) {
        if (cookiePrefs == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : hostCookies.values()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(cookie.toString());
        }
        // A host left with no cookies loses its preference key instead of keeping an empty string.
        if (sb.length() == 0) {
            cookiePrefs.edit().remove(host).apply();
        } else {
            cookiePrefs.edit().putString(host, sb.toString()).apply();
        }
    }
}
