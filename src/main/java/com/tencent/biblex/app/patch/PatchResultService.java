/*
 * Receives Tinker's patch result and stops Tinker's patch process. On success it deletes the raw
 * patch file and, when the inherited checkIfNeedKill says a restart is needed, calls killAll at
 * once if the app is in the background, or otherwise waits until it goes there. A null result is
 * only logged.
 */
package com.tencent.biblex.app.patch;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.app.AppActivityManager;
import com.tencent.bible.app.AppUILifecycleManager;
import com.tencent.bible.utils.log.RLog;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

public class PatchResultService extends DefaultTinkerResultService {
    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            RLog.warn("Tinker.PatchResultService", "PatchResultService received null result!!!!");
            return;
        }
        RLog.debug("Tinker.PatchResultService", String.format("PatchResultService receive result: %s", result.toString()));

        // The patch process is stopped before the result is examined, so it ends whether patching
        // succeeded or failed.
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            if (checkIfNeedKill(result)) {
                if (AppUILifecycleManager.getInstance().isInBackground()) {
                    RLog.debug("Tinker.PatchResultService", "it is in background, just restart process");
                    killAllApps();
                } else {
                    //we can wait process at background, such as onAppBackground
                    RLog.debug("Tinker.PatchResultService", "tinker wait app enter background restart process");
                    // Registered only while the app is in the foreground; this monitor calls
                    // killAll when the app next goes to the background. A failed result skips all
                    // of this and leaves the raw patch file in place.
                    AppUILifecycleManager.getInstance().registerStateMonitor(new AppUILifecycleManager.ApplicationStateMonitor() {
                        @Override
                        public void onForeground() {

                        }

                        @Override
                        public void onBackground() {
                            RLog.debug("Tinker.PatchResultService", "app enter background, just restart process");
                            killAllApps();
                        }
                    });
                }
            } else {
                RLog.debug("Tinker.PatchResultService", "I have already install the newly patch version!");
            }
        }
    }

    /**
     * Shared by the immediate path and the deferred path, so both restart through the same
     * AppActivityManager.killAll call on the application context.
     */
    private void killAllApps() {
        RLog.debug("Tinker.PatchResultService", "app is background now, i can kill quietly");
        AppActivityManager.getInstance(ComponentContext.getAppContext()).killAll();
    }
}
