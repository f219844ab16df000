/*
 * Static helpers that check whether a game id is in the cached topic publish config list and reset
 * a stored timestamp per user, type and game.
 */
package com.tencent.game.detail.topicpublishconfig;

import android.content.SharedPreferences;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.mtgp.login.LoginManager;

import java.util.List;

@ModuleApi
public class PublishConfigUtil {

    /**
     * 1000 * 60 * 5 = 300000 ms, which is five minutes.
     */
    public static long expireIntervalMillis = 1000 * 60 * 5;

    @ModuleApi
    public static boolean isHasGameConfig(long gameId) {
        boolean isHas = false;
        // Reads only the local cache, so the check returns false until a config request has filled
        // it.
        List<GamePublishConfigInfo> configs = TopicPublishConfigManager.getInstance().getConfigList();
        if (null != configs && !configs.isEmpty()) {
            for (GamePublishConfigInfo info : configs) {
                // Keeps looping after a match; the result is true if any entry's gameId equals the
                // argument, and false for a null or empty list.
                isHas = info.gameId == gameId || isHas;
            }
        }
        return isHas;
    }

    public static void resetLastTime(int type, long gameId) {
        SharedPreferences preferences = PreferenceUtil.getNamedPreferences(ComponentContext.getAppContext(),
                String.format("%d_%d_%d", LoginManager.getInstance().getCurrentUserId(), type, gameId));
        preferences.edit().putLong("lastTime", 0L).apply();
    }
}
