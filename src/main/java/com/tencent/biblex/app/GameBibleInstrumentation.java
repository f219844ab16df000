/*
 * Instrumentation that sends every activity launch to LoadDexActivity until the secondary dex is
 * installed. It first saves the original target and intent data onto the intent.
 */
package com.tencent.biblex.app;

import android.app.Activity;
import android.content.Intent;

import com.tencent.bible.utils.InstrumentationHack;

public class GameBibleInstrumentation extends InstrumentationHack.HackInstrumentation {
    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException {
        // API 21(Android 5.0)及以上不需要用到这个类
        if (!MultiDexLoader.isDexLoaded() && !className.equals(LoadDexActivity.class.getName())) {
            // The name check stops LoadDexActivity from being redirected to itself, which would
            // loop.
            className = LoadDexActivity.class.getName();

            // Called after className has been swapped. It reads the class from the intent's
            // component, which still names the original target.
            LoadDexActivity.saveOriginalIntent(intent);
        }
        return super.newActivity(cl, className, intent);
    }
}
