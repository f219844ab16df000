/*
 * Stores search keywords in the cache preferences as one string under a single key, with one
 * keyword per line. Saving and querying run on ThreadPool, and query results arrive on that pool
 * thread; clearing runs on the caller's thread.
 */
package com.tencent.mtgp.search;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.Arrays;
import java.util.List;

public class SearchHistoryManager {
    public interface QueryHistoryCallback {
        void onHistoryLoaded(List<String> keywords);
    }

    public static void saveHistory(final Context context, final List<String> history) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty list writes nothing and leaves any stored value in place. The
                // trim drops the newline after the last keyword.
                if (history != null && !history.isEmpty()) {
                    StringBuffer sb = new StringBuffer();
                    for (String key : history) {
                        sb.append(key).append("\n");
                    }
                    PreferenceUtil.getCachePreferences(context).edit().putString("key_histroy_search", sb.toString().trim()).commit();
                }
            }
        });
    }

    public static void clearHistory(Context context) {
        PreferenceUtil.getCachePreferences(context).edit().remove("key_histroy_search").commit();
    }

    public static void queryHistory(final Context context, final QueryHistoryCallback callback) {
        // With no callback, storage is not read at all.
        if (callback != null) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    String tmp = PreferenceUtil.getCachePreferences(context).getString("key_histroy_search", null);
                    // No stored value passes null to the callback. Otherwise the string is split
                    // on newlines, so a, newline, b gives a fixed-size list of a and b.
                    if (TextUtils.isEmpty(tmp)) {
                        callback.onHistoryLoaded(null);
                    } else {
                        String[] result = tmp.split("\n");
                        callback.onHistoryLoaded(Arrays.asList(result));
                    }
                }
            });
        }
    }

}
