/*
 * Eager startup step. It prepares patches in a fixed order. Below Android 5.0 it also installs
 * interception so activity launches and some activity-manager calls wait for the secondary dex.
 */
package com.tencent.biblex.app;

import android.content.Context;
import android.os.Build;

import com.tencent.bible.utils.InstrumentationHack;
import com.tencent.biblex.app.hack.IActivityManagerHook;
import com.tencent.biblex.app.patch.PatchManager;

public class EagerStartup extends Startup {
    @Override
    public void doStart(Context context) {
        PatchManager.installUncaughtExceptionHandler();

        // Order is kept: pending deletion and the upgrade retry come before loadPatch, and
        // installing the pending patch comes after it.
        PatchManager.getInstance().deletePendingPatch();

        PatchManager.getInstance().retryUpgradePatch(true);

        PatchManager.getInstance().loadPatch(context);

        PatchManager.getInstance().installPendingPatch();
        // Below API 21 the platform does not load secondary dex files by itself, so activity
        // creation and activity-manager calls are intercepted here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            InstrumentationHack.replaceInstrumentation(GameBibleInstrumentation.class);
            // A hook failure is only printed, so startup carries on without the hook.
            try {
                new IActivityManagerHook(context).install();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
