/*
 * Sets up the crash, ANR and analytics SDKs with the app's version, channel and user id, and keeps
 * their user id in step afterwards. initStatistics configures UserAction and StatConfig and
 * registers an activity lifecycle callback. initCrashReport separately starts crash and ANR
 * reporting. The lifecycle callback records the last resumed activity's class name and exposure id
 * in static fields, and the crash listener appends them to each crash's extra message. Both
 * user-id setters send the same id to all three SDKs.
 */
package com.tencent.mtgp.statistics.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.beacon.event.UserAction;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.app.AppUILifecycleManager;
import com.tencent.bible.app.BaseUILifecycleManager;
import com.tencent.bible.os.info.DeviceDash;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.ProcessUtils;
import com.tencent.feedback.anr.ANRReport;
import com.tencent.feedback.eup.CrashHandleListener;
import com.tencent.feedback.eup.CrashReport;
import com.tencent.mtgp.app.Global;
import com.tencent.smtt.sdk.WebView;
import com.tencent.stat.StatConfig;

/**
 * 统计初始化模块
 */
public class StatisticsModule {


    /**
     * The Beacon version is the patch app version's name. The install channel is set
     * separately.
     */
    private static void initUserAction(Context context, String userId) {
        UserAction.initUserAction(context);
        // Uses the patch app version name, the same value that StatConfig and CrashReport receive.
        UserAction.setAPPVersion(Global.Const.getPatchAppVersion().getVersionName());
        UserAction.setChannelID(Global.Const.getChannelId());
        UserAction.setUserID(userId);
    }

    private static void initStatConfig(Context context, String userId) {
        // In builds that are not debuggable, this method sets no app key.
        if (DebugUtil.isDebuggable(context)) {
            StatConfig.setAppKey("YOUR_MTA_APP_KEY");
        }
        StatConfig.setAppVersion(Global.Const.getPatchAppVersion().getVersionName());
        // StatConfig's automatic exception capture is turned off; crashes go to the CrashReport
        // set up in initCrashReport.
        StatConfig.setAutoExceptionCaught(false);
        StatConfig.setMaxSendRetryCount(10);
        StatConfig.setInstallChannel(Global.Const.getChannelId());
        StatConfig.setCustomUserId(context, userId);
    }

    /**
     * 初始化统计Crash
     *
     * @param context {@link android.content.Context}
     */
    public static void initCrashReport(Context context, final String userId) {
        CrashReport.setUserId(context, userId);
        CrashReport.setProductVersion(context, Global.Const.getPatchAppVersion().getVersionName());
        CrashReport.initCrashReport(context, new CrashHandleListener() {
            @Override
            public byte[] getCrashExtraData(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime) {
                return null;
            }

            @Override
            public String getCrashExtraMessage(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime) {
                // Builds one line from the web view SDK's crash info plus the last resumed
                // activity and its exposure id. If no activity has resumed yet, these are null and
                // are appended as the text "null". Any throwable is caught here, so whatever was
                // appended before it is still returned.
                StringBuilder sb = new StringBuilder();
                try {
                    sb.append("qqborwser sdk:").append(WebView.getCrashExtraMessage(ComponentContext.getAppContext())).append("|");
                    sb.append(" | activity :").append(activityName);
                    sb.append(" | pageId :").append(pageId);
                    sb.append(" | version :").append(Global.Const.getUniqueVersionId());
                } catch (Throwable e) {
                }

                return sb.toString();
            }

            @Override
            public void onCrashHandleStart(boolean isNativeCrashed) {
            }

            @Override
            public boolean onCrashHandleEnd(boolean isNativeCrashed) {
                return true;
            }

            @Override
            public boolean onCrashSaving(boolean isNativeCrashed, String crashType, String crashAddress, String crashStack, int nativeSiCode, long crashTime, String userId, String deviceId, String crashUuid) {
                return true;
            }
        }, null, ProcessUtils.isMainProcess(context), null);

        // ANR monitoring is started only here, not by initStatistics.
        ANRReport.startANRMonitor(context);

    }

    /**
     * Turns the numeric id into its decimal string so all three SDKs get the same value; 12345
     * becomes "12345".
     */
    public static void setUserIdFromLong(Context context, long userId) {
        StatConfig.setCustomUserId(context, String.valueOf(userId));
        CrashReport.setUserId(context, String.valueOf(userId));
        UserAction.setUserID(String.valueOf(userId));
    }

    public static void setDefaultUserId(Context context) {
        // Uses the device id as the user id and hands the SDKs the app context from
        // ComponentContext.
        String uin = DeviceDash.getInstance().getDeviceId();
        StatConfig.setCustomUserId(ComponentContext.getAppContext(), uin);
        CrashReport.setUserId(ComponentContext.getAppContext(), uin);
        UserAction.setUserID(uin);
    }


    /**
     * 初始化统计SDK
     * @param context {@link android.content.Context}
     * @param userId 用户id
     */
    public static void initStatistics(Context context, String userId) {
        initUserAction(context, userId);
        initStatConfig(context, userId);
        // Each call registers one more lifecycle callback.
        registerLifecycleCallbacks();
    }

    /**
     * These hold the last resumed activity's class name and exposure id. They are written in
     * onActivityResumed and read only when a crash message is built.
     */
    private static String activityName;
    private static String pageId;

    private static void registerLifecycleCallbacks() {
        AppUILifecycleManager.getInstance().registerActivityLifecycleCallbacks(new BaseUILifecycleManager.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity != null) {
                    activityName = activity.getClass().getName();
                    // pageId changes only for activities that implement IExposureableUI, so
                    // resuming another activity keeps the previous id. It takes getExposureId(),
                    // not getPageId().
                    if (activity instanceof IExposureableUI) {
                        pageId = ((IExposureableUI) activity).getExposureId();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onActivityUserLeaveHint(Activity activity) {

            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

            }
        });
    }
}
