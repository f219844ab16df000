/*
 * Base for the upgrade handlers: it shows the update dialog for a result, checks network and
 * storage before a download, and leaves the download itself to subclasses through startDownload.
 * The host activity is held weakly so a pending handler does not keep it alive, and the app's
 * current activity is preferred when there is one. Each time the dialog is actually shown, the
 * time is saved, and CheckUpdateController sends it with the next check.
 */
package com.tencent.mtgp.setting.update;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.app.AppActivityManager;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.StorageTools;
import com.tencent.bible.utils.UITools;

import java.lang.ref.WeakReference;

public abstract class UpdateHandler {

    private WeakReference<Activity> activityRef;

    protected UpdateDialog dialog;

    public UpdateHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    protected Activity getActivity() {
        return activityRef.get();
    }

    public void handleResult(CheckUpdateResult result) {
        showUpdateDialog(result);
    }

    protected abstract void startDownload(CheckUpdateResult result);

    protected boolean canStartUpdate(CheckUpdateResult result) {
        boolean canUpdate = false;
        if (!NetworkUtil.isNetworkAvailable(ComponentContext.getAppContext())) {
            UITools.showToast("您当前没有网络，请检查网络设置后再尝试更新");
        } else if (result.pkgSize <= 0 || (StorageTools.isExternalStorageMounted() && StorageTools.getExternalAvailableBytesOrMinusOne() >= result.pkgSize * 2)) {
            canUpdate = true;
        } else {
            UITools.showToast("您的手机空间不足，建议清理后再尝试更新");
        }
        return canUpdate;
    }

    protected void exitApp() {
        AppActivityManager.getInstance(ComponentContext.getAppContext()).finishAll();
        AppActivityManager.getInstance(ComponentContext.getAppContext()).killAll();
    }

    protected void showUpdateDialog(final CheckUpdateResult result) {
        // 优先在当前Activity弹出对话框
        Activity activity = AppActivityManager.getInstance(ComponentContext.getAppContext()).getCurrentActivity();
        if (activity == null) {
            activity = getActivity();
        }
        // With no current activity and no held activity, nothing is shown and the notify time is
        // not recorded.
        if (activity != null) {
            dialog = new UpdateDialog(activity);
            dialog.setUpgradeMode(result.isForceUpgrade());
            dialog.setDescription(!TextUtils.isEmpty(result.upgradeMsg) ? result.upgradeMsg : "有新的版本可供升级");
            dialog.setListener(new UpdateDialog.UpdateDialogListener() {
                @Override
                public void onExitClick() {
                    exitApp();
                }

                @Override
                public void onDownloadClick() {
                    // Both checks run on each tap, so a user can retry after freeing space or
                    // reconnecting.
                    if (!canStartUpdate(result) || TextUtils.isEmpty(result.downUrl)) {
                        return;
                    }
                    dialog.showDownloading();
                    startDownload(result);
                }
            });
            if (!activity.isFinishing()) {
                dialog.show();
                recordNotifyTime();
            }
        }
    }

    public void dismissDialog() {
        // Copies the field once so the null check and dismiss act on the same dialog.
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void recordNotifyTime() {
        PreferenceUtil.getDefaultPreferences(ComponentContext.getAppContext())
                .edit().putLong("last_notify_update_time", System.currentTimeMillis()).apply();
    }

    public static long getLastNotifyTime() {
        // Returns 0 when no dialog has been shown yet.
        return PreferenceUtil.getDefaultPreferences(ComponentContext.getAppContext())
                .getLong("last_notify_update_time", 0);
    }
}
