package com.tencent.feedback.eup;

/**
 * Stand-in for the crash-report SDK's CrashHandleListener: asked while a crash is handled for
 * extra data to put in the report.
 */
public interface CrashHandleListener {

    byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack,
                             int nativeSiCode, long crashTime);

    String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack,
                                int nativeSiCode, long crashTime);

    void onCrashHandleStart(boolean isNativeCrashed);

    boolean onCrashHandleEnd(boolean isNativeCrashed);

    boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack,
                          int nativeSiCode, long crashTime, String userId, String deviceId, String crashUuid);
}
