/*
 * Counts successful requests per proxy strategy and per current network type, stored in
 * SharedPreferences, and picks the strategy with the highest count. The single shared instance
 * synchronizes each read-increment-write so that concurrent successes are not lost.
 */
package com.tencent.bible.net.http.strategy;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bible.utils.NetworkUtil;

/**
 * 按网络类型记录各代理方式的成功次数，取成功最多的为最优方式
 */
public class ProxyStatistics {
    private static final String PREFERENCE_NAME = "http_proxy_statistics";

    private static final ProxyStatistics instance = new ProxyStatistics();

    public static ProxyStatistics getInstance() {
        return instance;
    }

    private ProxyStatistics() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    private static String keyOf(Context context, ProxyStrategy strategy) {
        // Builds the key from the network type and the strategy name. A network type t with
        // FORCE_PROXY gives t_FORCE_PROXY, so counts stay separate per network type.
        return NetworkUtil.getNetworkType(context) + "_" + strategy.name();
    }

    public synchronized void recordSuccess(Context context, ProxyStrategy strategy) {
        SharedPreferences sp = getPreferences(context);
        String key = keyOf(context, strategy);
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }

    /**
     * 当前网络下成功次数最多的方式；没有记录时为DEFAULT
     */
    public synchronized ProxyStrategy getBestStrategy(Context context) {
        SharedPreferences sp = getPreferences(context);
        ProxyStrategy best = ProxyStrategy.DEFAULT;
        // Starting from DEFAULT's own count and using a strict greater-than means DEFAULT wins
        // every tie. For example, counts of NO_PROXY 5, DEFAULT 3 and FORCE_PROXY 5 give NO_PROXY,
        // because it is the first in enum order to exceed 3.
        int bestCount = sp.getInt(keyOf(context, best), 0);
        for (ProxyStrategy strategy : ProxyStrategy.values()) {
            int count = sp.getInt(keyOf(context, strategy), 0);
            if (count > bestCount) {
                best = strategy;
                bestCount = count;
            }
        }
        return best;
    }
}
