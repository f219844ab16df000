package com.tencent.tinker.lib.tinker;

import android.content.Context;
import android.util.Log;

import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.loader.app.ApplicationLike;

/**
 * Stand-in for Tinker's TinkerInstaller. Patching does nothing here: install and a received patch
 * are only logged.
 */
public class TinkerInstaller {

    private static final String TAG = "Tinker.TinkerInstaller";

    private TinkerInstaller() {
    }

    public static void install(ApplicationLike appLike, LoadReporter loadReporter, PatchReporter patchReporter,
                               PatchListener listener, Class<? extends AbstractResultService> resultServiceClass,
                               AbstractPatch upgradePatchProcessor) {
        Log.i(TAG, "installed, result service: " + resultServiceClass);
    }

    /**
     * Tinker would start its patch service to apply the file; here nothing is applied.
     */
    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
        Log.i(TAG, "patch received, not applied in this build: " + patchLocation);
    }
}
