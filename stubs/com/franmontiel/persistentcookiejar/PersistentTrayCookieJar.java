// Stand-in for com.franmontiel.persistentcookiejar.PersistentTrayCookieJar (the PersistentCookieJar
// library is served by no registry here; the caller is
// io.privobex.android.sdk.base.credential.CredentialFetcher): an OkHttp cookie jar that keeps the
// cookies servers set and sends them back to the hosts (and paths) they belong to. Cookies with an
// expiry also survive the process, in the app's SharedPreferences; session cookies live in memory
// only. Expired cookies are dropped.
package com.franmontiel.persistentcookiejar;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentTrayCookieJar implements CookieJar {
    private static final String PREFERENCES = "PersistentTrayCookieJar";
    private static final String SEPARATOR = "|";

    private final SharedPreferences preferences;
    /** by key (see keyOf): the cookies in force */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public PersistentTrayCookieJar(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        loadPersisted();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        SharedPreferences.Editor editor = preferences.edit();
        long now = System.currentTimeMillis();
        for (Cookie cookie : received) {
            String key = keyOf(cookie);
            if (cookie.expiresAt() < now) {
                // a cookie set to expire in the past deletes the one kept
                cookies.remove(key);
                editor.remove(key);
                continue;
            }
            cookies.put(key, cookie);
            if (cookie.persistent()) {
                editor.putString(key, persistedForm(cookie));
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Cookie> entry = it.next();
            Cookie cookie = entry.getValue();
            if (cookie.expiresAt() < now) {
                it.remove();
                if (editor == null) {
                    editor = preferences.edit();
                }
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return matching;
    }

    /** A cookie is replaced by one of the same name, domain and path (RFC 6265). */
    private static String keyOf(Cookie cookie) {
        return cookie.domain() + SEPARATOR + cookie.path() + SEPARATOR + cookie.name();
    }

    /** The host the cookie came from, and its Set-Cookie form, which Cookie.parse reads back. */
    private static String persistedForm(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path()
                + SEPARATOR + cookie.toString();
    }

    private void loadPersisted() {
        SharedPreferences.Editor editor = null;
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            Cookie cookie = null;
            if (entry.getValue() instanceof String) {
                String stored = (String) entry.getValue();
                int split = stored.indexOf(SEPARATOR);
                HttpUrl origin = split > 0 ? HttpUrl.parse(stored.substring(0, split)) : null;
                if (origin != null) {
                    cookie = Cookie.parse(origin, stored.substring(split + 1));
                }
            }
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                if (editor == null) {
                    editor = preferences.edit();
                }
                editor.remove(entry.getKey());
            } else {
                cookies.put(entry.getKey(), cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
    }
}
