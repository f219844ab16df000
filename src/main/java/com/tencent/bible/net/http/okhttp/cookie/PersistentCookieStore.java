/*
 * Keeps cookies in memory, grouped by domain and keyed within each domain by name and path.
 * Persistent cookies are also written to SharedPreferences under domain|name@path so they survive
 * restarts. The constructor reloads the stored strings; add inserts, replaces or deletes a cookie;
 * get returns the live cookies that match a URL and prunes expired ones from both memory and
 * storage. add and get synchronize on the store.
 */
package com.tencent.bible.net.http.okhttp.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 保存在SharedPreferences中的cookie，按域名分组，过期的cookie在读取时丢弃
 */
public class PersistentCookieStore {
    private static final String PREFERENCE_NAME = "okhttp_cookies";

    private final SharedPreferences preferences;
    /**
     * The outer key is cookie.domain() and the inner key is cookieKey. A later cookie with the
     * same domain, name and path replaces the earlier one.
     */
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<String, Map<String, Cookie>>();

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            // Skips keys with no '|', keys with '|' at position 0 (an empty domain), and values
            // that are not Strings.
            int split = key.indexOf('|');
            if (split <= 0 || !(entry.getValue() instanceof String)) {
                continue;
            }
            String domain = key.substring(0, split);
            // Cookie.parse needs a URL, so an http URL is built from the stored domain to reparse
            // the saved string. Entries that fail to parse are left out of memory but remain in
            // preferences.
            HttpUrl url = HttpUrl.parse("http://" + domain + "/");
            Cookie cookie = url != null ? Cookie.parse(url, (String) entry.getValue()) : null;
            if (cookie != null) {
                domainCookies(domain).put(cookieKey(cookie), cookie);
            }
        }
    }

    private Map<String, Cookie> domainCookies(String domain) {
        Map<String, Cookie> map = cookies.get(domain);
        if (map == null) {
            map = new HashMap<String, Cookie>();
            cookies.put(domain, map);
        }
        return map;
    }

    private static String cookieKey(Cookie cookie) {
        return cookie.name() + "@" + cookie.path();
    }

    public synchronized void add(HttpUrl url, Cookie cookie) {
        String domain = cookie.domain();
        String key = domain + "|" + cookieKey(cookie);
        // A cookie whose expiry has already passed acts as a deletion. It is removed from memory
        // and from storage and is never stored.
        if (cookie.expiresAt() < System.currentTimeMillis()) {
            domainCookies(domain).remove(cookieKey(cookie));
            preferences.edit().remove(key).apply();
            return;
        }
        domainCookies(domain).put(cookieKey(cookie), cookie);
        // Session cookies are held only in memory and are gone once the store object is gone.
        if (cookie.persistent()) {
            preferences.edit().putString(key, cookie.toString()).apply();
        }
    }

    /**
     * 与url匹配且未过期的cookie
     */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<Cookie>();
        long now = System.currentTimeMillis();
        for (Map<String, Cookie> map : cookies.values()) {
            Iterator<Cookie> iterator = map.values().iterator();
            while (iterator.hasNext()) {
                Cookie cookie = iterator.next();
                // Expired cookies are removed through the iterator so the map can change during
                // the loop. Their stored copies are deleted at the same time.
                if (cookie.expiresAt() < now) {
                    iterator.remove();
                    preferences.edit().remove(cookie.domain() + "|" + cookieKey(cookie)).apply();
                } else if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
