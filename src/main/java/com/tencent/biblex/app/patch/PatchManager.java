/*
 * Decides from server-supplied hot update items whether to download, keep or remove a Tinker
 * patch. handleHotUpdateItems picks the first item that matches the original build number and has
 * a network URL and an MD5. It downloads that item unless a loaded patch's recorded MD5 already
 * equals it, and a DownloadObserver checks the finished file's MD5 before handing it to
 * TinkerInstaller. When no usable item arrives while a patch is loaded, a persisted pending-delete
 * flag is set, and deletePendingPatch later removes the patch directory. The recorded MD5 and the
 * flag are both kept in the cache SharedPreferences.
 */
package com.tencent.biblex.app.patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.app.AppActivityManager;
import com.tencent.bible.app.AppUILifecycleManager;
import com.tencent.bible.net.download.multiplex.FileDownload;
import com.tencent.bible.net.download.multiplex.download.DownloadTask;
import com.tencent.bible.net.download.multiplex.task.Task;
import com.tencent.bible.net.download.multiplex.task.TaskObserver;
import com.tencent.bible.utils.FileUtil;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.ProcessUtils;
import com.tencent.bible.utils.SecurityUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.biblex.app.BibleApplicationDelegate;
import com.tencent.biblex.app.patch.report.BiblePatchReporter;
import com.tencent.biblex.app.patch.report.TinkerLoadReporter;
import com.tencent.biblex.app.patch.report.TinkerPatchListener;
import com.tencent.mtgp.app.Global;
import com.tencent.mtgp.proto.tgpmobile_proto.THotUpdateItem;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class PatchManager {

    private static volatile PatchManager instance;
    /**
     * Created when the class loads and shared; installUncaughtExceptionHandler makes it the
     * default handler for every thread in the process.
     */
    private static TinkerUncaughtExceptionHandler uncaughtExceptionHandler = new TinkerUncaughtExceptionHandler();

    public static void installUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
    }

    /**
     * The flag goes unchanged to setRetryEnable, so passing true enables retry.
     */
    public static void retryUpgradePatch(boolean ignore) {
        UpgradePatchRetry.getInstance(ComponentContext.getAppContext()).setRetryEnable(ignore);
    }

    /**
     * Non-static observer tied to one download. It keeps the expected MD5 to check the finished
     * file, and keeps the URL only for the error log when no task is given.
     */
    private class DownloadObserver implements TaskObserver {

        private String url;
        private String md5;

        public DownloadObserver(String url, String md5) {
            this.url = url;
            this.md5 = md5;
        }

        @Override
        public void onTaskCreated(Task task) {

        }

        @Override
        public void onTaskStarted(Task task) {

        }

        @Override
        public void onTaskProgress(Task task) {

        }

        @Override
        public void onTaskCompleted(Task task) {
            DownloadTask dc = (DownloadTask) task;
            String path = dc.getFileDir() + "/" + dc.getFileName();
            File patchFile = new File(path);
            String fileMd5 = SecurityUtil.fileMd5(patchFile);
            // An empty hash or any mismatch deletes the file and stops here, so only a file whose
            // MD5 equals the server's value reaches Tinker.
            if (TextUtils.isEmpty(fileMd5) || !fileMd5.equals(md5)) {
                RLog.warn(TAG, "md5 not matched (" + fileMd5 + " vs " + md5 + ")");
                FileUtil.deleteFile(patchFile);
                return;
            }

            //newly download patch
            RLog.debug(TAG, "download finish , copy patch to pending dir.");
            // check valid patch
            boolean isPatchValid = isPatchValid(path);
            if (isPatchValid) {
                RLog.warn(TAG, "valid patch ,notify tinker...");
                // The MD5 is recorded before the patch is handed over. Once the patch is loaded, a
                // later handleHotUpdateItems call carrying the same MD5 then skips the download.
                saveSignature(md5);
                TinkerInstaller.onReceiveUpgradePatch(ComponentContext.getAppContext(), path);
            } else {
                RLog.warn(TAG, "invalid patch ,delete...");
                // invalid,delete
                FileUtil.deleteFile(patchFile);
            }
            return;
        }

        @Override
        public void onTaskError(Task task) {
            // A null task still gets a log line, which uses the URL kept by this observer.
            if (task != null) {
                RLog.warn(TAG, "patch download failed(taskStatus:" + task.status + " | url:" + ((DownloadTask) task).getDownloadUrl() + ")");
            }else{
                RLog.warn(TAG, "patch download failed(url:" + url + ")");
            }
        }

        @Override
        public void onTaskExtEvent(Task task) {

        }
    }

    protected static final String TAG = "PatchManager";

    public static PatchManager getInstance() {

        if (instance == null) {
            synchronized (PatchManager.class) {
                if (instance == null) {
                    instance = new PatchManager();
                }
            }
        }
        return instance;
    }

    private PatchManager() {

    }

    /**
     * Returns the first non-null item whose buildNo, as text, equals the original app build
     * number, whose URL passes URLUtil.isNetworkUrl (http or https), and whose MD5 is non-empty;
     * it returns null if none qualifies. Example: for items with buildNo 100 and 101 and original
     * build 101, the first is logged as invalid and the second is chosen if its URL and MD5 pass.
     */
    private THotUpdateItem selectValidUpdateItem(THotUpdateItem[] hotUpdateItems) {
        THotUpdateItem validItem = null;
        if (hotUpdateItems != null) {
            for (THotUpdateItem hotUpdateItem : hotUpdateItems) {
                if (hotUpdateItem == null) {
                    continue;
                }
                String formatStr = "{buildNo:%s,url:%s,md5:%s,originalNo:%s}";
                // Appending an empty string turns buildNo into text so it can be compared with the
                // build number string.
                String buildNo = hotUpdateItem.buildNo + "";
                String srcBuildNo = Global.Const.getOriginalAppVersion().getBuildNumber();
                String url = hotUpdateItem.url;
                String md5 = hotUpdateItem.md5;
                boolean idBuildNoEquals = buildNo.equals(srcBuildNo);
                boolean isUrlValid = isValidUrl(url);
                boolean isMd5Valid = !TextUtils.isEmpty(md5);
                formatStr = String.format(formatStr, buildNo, url, md5, srcBuildNo);
                if (idBuildNoEquals && isUrlValid && isMd5Valid) {
                    validItem = hotUpdateItem;
                    RLog.debug(TAG, "valid patch update item " + formatStr);
                    break;
                } else {
                    RLog.debug(TAG, "invalid patch update item " + formatStr);
                }
            }
        }
        return validItem;
    }

    /**
     * Stores the MD5 of the last accepted patch under a fixed key; apply() writes asynchronously,
     * so the call returns before the value is on disk.
     */
    private void saveSignature(String signature) {
        SharedPreferences sp = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
        sp.edit().putString("__tk_p_sig__", signature).apply();
    }

    private void clearSignature() {
        SharedPreferences sp = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
        sp.edit().remove("__tk_p_sig__").apply();
    }

    private String getSignature() {
        SharedPreferences sp = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
        return sp.getString("__tk_p_sig__", "");
    }

    public void handleHotUpdateItems(THotUpdateItem[] hotUpdateItems) {
        // A null or empty array means the server offers no patch, so any loaded patch is scheduled
        // for removal.
        if (hotUpdateItems == null || hotUpdateItems.length <= 0) {
            RLog.debug(TAG, "There's no hot update item.");
            setPendingDeleteFlag();
            return;
        }
        THotUpdateItem updateItem = selectValidUpdateItem(hotUpdateItems);
        if (updateItem != null) {
            // 使用最新的patch时，取消之前的pending删除动作
            clearPendingDeleteFlag();
            // With a loaded patch, the download happens only when the server MD5 differs from the
            // recorded one. Without a successfully loaded patch, the item is always downloaded,
            // whatever MD5 was recorded.
            if (TinkerApplicationHelper.isTinkerLoadSuccess(BibleApplicationDelegate.getInstance())) {
                String patchSignature = getSignature();
                RLog.debug(TAG, "start compare md5 (local md5:" + patchSignature + ", server md5:" + updateItem.md5 + ")");
                if (!updateItem.md5.equals(patchSignature)) {
                    downloadPatch(updateItem.url, updateItem.md5);
                } else {
                    RLog.debug(TAG, "There's no patch need to update(md5:" + updateItem.md5 + ").");
                }
            } else {
                RLog.debug(TAG, "There's no legal patch exist on local.");
                downloadPatch(updateItem.url, updateItem.md5);
            }
        } else {
            RLog.debug(TAG, "HotUpdateItem data illegal.");
            // Items arrived but none fits this build, so a loaded patch, if there is one, is
            // scheduled for removal just as when the list is empty.
            setPendingDeleteFlag();
        }
    }

    /**
     * Does nothing but log when no patch is loaded. Otherwise it persists the flag and registers a
     * new state monitor on every call.
     */
    private void setPendingDeleteFlag(){
        if(isPatchLoaded()){
            Log.i(TAG,"set pending delete patch flag.");
            SharedPreferences sp = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
            sp.edit().putBoolean("__tk_p_d_f__", true).apply();
            //监听App状态，如果挂到后台则主动重启进程清除补丁
            AppUILifecycleManager.getInstance().registerStateMonitor(new AppUILifecycleManager.ApplicationStateMonitor() {
                @Override
                public void onForeground() {
                }

                @Override
                public void onBackground() {
                    // The flag is read again when the app goes to the background, so a
                    // clearPendingDeleteFlag made by a newly accepted item in the meantime cancels
                    // the killAll.
                    if (isPendingDeleteFlag()) {
                        RLog.debug(TAG, "app enter background, just restart process as need to pending delete patch.");
                        AppActivityManager.getInstance(ComponentContext.getAppContext()).killAll();
                    }
                }
            });
        } else{
            Log.i(TAG,"There's no patch loaded, cancel to set pending delete patch flag.");
        }
    }

    private boolean isPendingDeleteFlag(){
        SharedPreferences sp = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
        return sp.getBoolean("__tk_p_d_f__", false);
    }

    private void clearPendingDeleteFlag() {
        SharedPreferences sp = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
        sp.edit().remove("__tk_p_d_f__").apply();
    }

    /**
     * After the patch directory is deleted, the flag and the stored MD5 are cleared too, so a
     * later item with the same MD5 is downloaded again instead of skipped. Any exception is logged
     * and swallowed.
     */
    public void deletePendingPatch() {
        try {
            //主进程中如有pending删除标记，则删除补丁
            if (ProcessUtils.isMainProcess(ComponentContext.getAppContext()) && isPendingDeleteFlag()) {
                Log.i(TAG, "delete patch by pending flag...");
                FileUtil.deleteFile(SharePatchFileUtil.getPatchDirectory(ComponentContext.getAppContext()));
                clearPendingDeleteFlag();
                clearSignature();
            }
        } catch (Exception ex) {
            RLog.errorWithThrowable(TAG, ex.getMessage(), ex);
        }
    }

    /**
     * Reuses the download task FileDownload already holds for this URL. Otherwise it starts a new
     * download into the app's patch directory, named by a hash of the URL so the same URL always
     * maps to the same file name.
     */
    private void downloadPatch(String url, String md5) {

        Context context = ComponentContext.getAppContext();
        DownloadTask downloadTask = FileDownload.getTask(context, url);
        RLog.info(TAG, "start download patch ,url:" + url + ", md5:" + md5);
        if (downloadTask != null) {
            switch (downloadTask.status) {
                // statuses that can be resumed
                case 4:
                case 5:
                    RLog.debug(TAG, "resume download patch,current status is " + downloadTask.status + " , url is " + url + " and md5 is " + md5);
                    FileDownload.resumeTask(context, downloadTask);
                    downloadTask.addObserver(new DownloadObserver(url, md5));
                    break;
                // Any other status keeps the existing task: a new observer is attached and the
                // download service is started.
                default:
                    downloadTask.addObserver(new DownloadObserver(url, md5));
                    FileDownload.startService(context);
                    RLog.debug(TAG, "patch is downloading (md5:" + md5 + "),current status is " + downloadTask.status + " and url is " + url);
                    break;
            }
        } else {
            RLog.debug(TAG, "start download patch(md5:" + md5 + ") ,url is " + url);
            String patchPath = FileUtil.getDirPath(ComponentContext.getAppContext(), "patch", false);
            // When the patch directory path is empty, no download is attempted and only the log
            // line above is written.
            if (!TextUtils.isEmpty(patchPath)) {
                String patchName = SecurityUtil.hash(url);
                try {
                    FileDownload.download(context, url, patchPath, patchName, new DownloadObserver(url, md5));
                } catch (Exception ex) {
                    RLog.errorWithThrowable(TAG, ex.getMessage(), ex);
                }
            }
        }
    }

    private static boolean isValidUrl(String url) {
        return (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url));
    }

    private boolean isPatchValid(String path) {
        return true;
    }

    /**
     * Hands the first file that File.listFiles returns to Tinker and stops, since listing order is
     * not guaranteed. A missing or empty patch_pending directory makes this a no-op.
     */
    public void installPendingPatch() {
        String tempPatchDir = FileUtil.getDirPath(ComponentContext.getAppContext(), "patch_pending");
        if (!TextUtils.isEmpty(tempPatchDir)) {
            File dir = new File(tempPatchDir);
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    String filePath = file.getAbsolutePath();
                    if (isPatchValid(filePath)) {
                        RLog.debug(TAG, "installed pending patch " + filePath);
                        TinkerInstaller.onReceiveUpgradePatch(ComponentContext.getAppContext(), filePath);
                        // only recovery one valid patch
                        break;
                    }
                }
            }
        }
    }

    /**
     * Installs Tinker with the app's load and patch reporters, a listener, PatchResultService as
     * the result service, and an UpgradePatch. Any Throwable is logged, so a Tinker failure never
     * reaches the caller.
     */
    public void loadPatch(Context context) {
        try {
            Log.i(TAG, "load patch");
            ApplicationLike appLike = BibleApplicationDelegate.getInstance();
            TinkerInstaller.install(
                            appLike,
                            new TinkerLoadReporter(appLike.getApplication()),
                            new BiblePatchReporter(appLike.getApplication()),
                            new TinkerPatchListener(appLike.getApplication()),
                            PatchResultService.class,
                            new UpgradePatch()
            );
        } catch (Throwable e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * True when Tinker reports a successful load for the application delegate;
     * setPendingDeleteFlag and handleHotUpdateItems both depend on this check.
     */
    public boolean isPatchLoaded(){
        return TinkerApplicationHelper.isTinkerLoadSuccess(BibleApplicationDelegate.getInstance());
    }

}
