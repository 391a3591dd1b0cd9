/*
 * Keeps an in-memory list of OkHttp cookies and loads it once from SharedPreferences in the
 * constructor. After each save or clear, it writes the list back. Reads for a request filter the
 * list by expiry and URL, and every access after construction goes through the synchronized
 * methods.
 */
package com.obdara.deliver.web;

import android.content.Context;
import android.content.SharedPreferences;

import net.duohuo.core.ioc.Ioc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie store shared by every request, kept in the app's SharedPreferences: the server session
 * lives here, across restarts of the app, until clearCookie().
 */
public class SimpleCookieJar implements CookieJar {

    private final List<Cookie> cookies = new ArrayList<>();

    public SimpleCookieJar() {
        // Each kept cookie is "domain<TAB>Set-Cookie value".
        for (String kept : preferences().getStringSet("cookies", new HashSet<>())) {
            // The limit of 2 keeps any tab inside the Set-Cookie value in parts[1].
            String[] parts = kept.split("\t", 2);
            // Parsing against a URL of the kept domain lets the cookie's domain attribute match.
            // parse returns null for a value it rejects, and such a cookie is dropped.
            Cookie cookie = Cookie.parse(new HttpUrl.Builder().scheme("http").host(parts[0]).build(), parts[1]);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
    }

    private SharedPreferences preferences() {
        return Ioc.getApplicationContext().getSharedPreferences(getClass().getName(), Context.MODE_PRIVATE);
    }

    private void keep() {
        Set<String> kept = new HashSet<>();
        for (Cookie cookie : cookies) {
            // Cookie.toString gives the Set-Cookie form that the constructor parses back.
            kept.add(cookie.domain() + "\t" + cookie);
        }
        // commit writes synchronously, so the set is on disk before the call returns.
        preferences().edit().putStringSet("cookies", kept).commit();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            // A cookie with the same name, domain and path replaces the stored one.
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            cookies.add(cookie);
        }
        keep();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies leave memory here but stay stored until the next save or clear
            // rewrites the set.
            if (cookie.expiresAt() < now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    public synchronized void clearCookie() {
        cookies.clear();
        keep();
    }
}
