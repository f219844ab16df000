/*
 * Reads and writes one boolean flag for the game guide animation in its own named preferences
 * file.
 */
package com.tencent.game.detail;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bible.utils.PreferenceUtil;

public class GuideAnimHelper {
    private static final String KEY_GAME_DEVER_GUIDE_ANIM = "GAME_DVEER_GUIDE_ANIM";

    public static boolean isGuideAnimEnabled(Context context)
    {
        SharedPreferences tempPrefs = PreferenceUtil.getNamedPreferences(context, "GAME_DVEER_GUIDE_ANIM_PREFERENCE");

        // Defaults to true, so the animation counts as enabled until set otherwise.
        return tempPrefs.getBoolean(KEY_GAME_DEVER_GUIDE_ANIM, true);
    }

    public static void setGuideAnimEnabled(Context context, boolean enabled)
    {
        SharedPreferences tempPrefs = PreferenceUtil.getNamedPreferences(context, "GAME_DVEER_GUIDE_ANIM_PREFERENCE");

        // apply() writes asynchronously and reports no failure.
        tempPrefs.edit().putBoolean(KEY_GAME_DEVER_GUIDE_ANIM, enabled).apply();
    }

}
