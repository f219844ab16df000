/*
 * Fetches the splash screen configuration with request 1032, keeps the current entry as a single
 * row in a local database table and downloads its resource into a splash temp cache directory. A
 * response whose entry matches the stored one, is marked done and has its file on disk is ignored;
 * otherwise the table is replaced with the new entry and a download starts under a hashed .tmp
 * name. The download observer deletes stale temp files, renames the finished file to its final
 * hashed name and marks the stored row done when its URL matches the task label. loadSplashList
 * reads the stored rows on a worker thread and hands them to the listener on the UI thread.
 */
package com.tencent.mtgp.home.splash;

import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.db.EntityManager;
import com.tencent.bible.net.download.multiplex.FileDownload;
import com.tencent.bible.net.download.multiplex.task.Task;
import com.tencent.bible.net.download.multiplex.task.TaskObserver;
import com.tencent.bible.utils.SecurityUtil;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.cache.db.BibleEntityManagerFactory;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TSplashScreenReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TSplashScreenRsp;

import java.io.File;
import java.util.List;

/**
 * 闪屏管理
 */
public class SplashManager extends BaseModuleManager {

    public void requestSplash() {
        TSplashScreenReq req = new TSplashScreenReq();
        req.screenType = 300;
        // onRequestSucceeded handles this response under mark 1032, the same number used to build
        // the request.
        requestRefresh(
                LazyProtocolRequest.Builder.create(1032)
                        .setRequestBody(req)
                        .setResponseClass(TSplashScreenRsp.class).build(), null);
    }


    @Override
    protected void onRequestSucceeded(RequestType requestType, int mark,
                                      ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(requestType, mark, request, response);
        switch (mark) {
            case 1032: {
                TSplashScreenRsp rsp = (TSplashScreenRsp) response.getBody();
                XLog.log("SplashOpertion:", rsp.linkUrl);
                final SplashOpertion opertion = new SplashOpertion(rsp);
                final EntityManager<SplashOpertion> manager = openSplashDb();
                if (!TextUtils.isEmpty(opertion.sourceUrl)) {
                    // The final path is the cache directory plus a hash of the URL, the same name
                    // onTaskCompleted renames the download to, so savePath names the finished
                    // file.
                    opertion.savePath = getSplashCacheDir() + File.separator + SecurityUtil.hash(opertion.sourceUrl);
                    XLog.log("SplashOpertion:", opertion);

                    List<SplashOpertion> oldSplash = manager.findAll();
                    if (oldSplash != null && !oldSplash.isEmpty()) {
                        SplashOpertion splOld = oldSplash.get(0);
                        // Match is decided by SplashOpertion.equals; the response is skipped only
                        // if it matches, the row is done and the file exists.
                        if (splOld.equals(opertion)) {
                            if (splOld.hasDone) {
                                File oldDes = new File(opertion.savePath);
                                if (oldDes.exists()) {
                                    //如果和已存下来的记录一致，不需要再刷新
                                    return;
                                }
                            }
                        }
                    }
                    //先清掉下来，
                    manager.deleteAll();
                    // deleteAll just before keeps the table at one row, which the rest of this
                    // class reads as oldSplash.get(0).
                    manager.saveOrUpdate(opertion);
                    // Must equal the temp name the observer builds from the task label, or the
                    // rename in onTaskCompleted looks at a different path.
                    String filename = SecurityUtil.hash(opertion.sourceUrl) + ".tmp";
                    String folderPath = getSplashCacheDir();
                    // Progress and the outcome of the download are reported through
                    // downloadObserver.
                    FileDownload.download(ComponentContext.getAppContext(), opertion.sourceUrl, folderPath, filename, downloadObserver);
                    XLog.log("SplashOpertion:", opertion);
                    XLog.log("url:", opertion.sourceUrl, "filename:", filename, "folderPath:", folderPath);
                } else {
                    // A response with no source URL clears the stored splash row; files already on
                    // disk are left in place.
                    manager.deleteAll();
                }
                break;
            }
        }
    }


    /**
     * Opens an entity manager for SplashOpertion rows on every call instead of keeping one.
     */
    private EntityManager<SplashOpertion> openSplashDb() {
        return BibleEntityManagerFactory.createFactory(ComponentContext.getAppContext())
                .getEntityManager(SplashOpertion.class, null);
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int mark,
                                   ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(requestType, mark, request, response);
        XLog.log("", response.getResultCode(), response.getResultMsg());
        // Failures for 1032 are only logged; the stored row and files stay as they were.
        switch (mark) {
            case 1032:
                break;
        }
    }

    public void loadSplashList(final ProtocolCacheManager.LoadCacheListener<SplashOpertion> listener) {
        // The database read runs on a pool thread; the listener gets whatever findAll returned, on
        // the UI thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                EntityManager<SplashOpertion> enManager = openSplashDb();
                final List<SplashOpertion> list = enManager.findAll();
                ThreadPool.runOnUiThread(new Runnable() {
                    public void run() {
                        listener.onLoaded(list);
                    }
                });
            }
        });

    }

    /**
     * Every callback treats the task label as the source URL and hashes it to rebuild the file
     * names chosen in onRequestSucceeded.
     */
    TaskObserver downloadObserver = new TaskObserver() {
        @Override
        public void onTaskCreated(Task task) {
            XLog.log();
            String label = task.getLabel();
            // 生成下载文件保存路径
            String tempPath = getSplashCacheDir() + File.separator + SecurityUtil.hash(label) + ".tmp";
            // 删除已有文件
            File tmpFile = new File(tempPath);
            // Clears a leftover temp file with the same name before the new download writes to it.
            if (tmpFile.exists())
                tmpFile.delete();
        }

        @Override
        public void onTaskStarted(Task task) {
            XLog.log();
        }

        @Override
        public void onTaskProgress(Task task) {
            XLog.log();
        }

        @Override
        public void onTaskCompleted(Task task) {
            // 下载完成，更名
            String label = task.getLabel();
            String tempPath = getSplashCacheDir() + File.separator + SecurityUtil.hash(label) + ".tmp";
            String desPath = getSplashCacheDir() + File.separator + SecurityUtil.hash(label);
            File tmpFile = new File(tempPath);
            File desFile = new File(desPath);
            boolean oldExist = desFile.exists();
            // The rename happens only if the destination is absent or was deleted; if deleting an
            // existing file fails, the temp file stays and the old file remains.
            if (oldExist && desFile.delete() || !oldExist) {
                //成功删除，或者老的不存在，则重命名
                tmpFile.renameTo(desFile);
            }

            //成功下载到本地更改状态
            XLog.log("path:", desPath);
            EntityManager<SplashOpertion> manager = openSplashDb();
            List<SplashOpertion> oldSplash = manager.findAll();
            if (oldSplash != null && !oldSplash.isEmpty()) {

                SplashOpertion splOld = oldSplash.get(0);
                String oldlabel = splOld.sourceUrl;
                // The row is marked done only if it still refers to this URL, since a newer
                // response may have replaced it during the download.
                if (label.equals(oldlabel)) {
                    splOld.hasDone = true;
                    //先清掉下来，
                    manager.deleteAll();
                    // Rewriting the single row with hasDone true is what lets onRequestSucceeded
                    // skip the next matching response.
                    manager.saveOrUpdate(splOld);
                    XLog.log("Splash update db:", splOld);
                }
            }

        }

        @Override
        public void onTaskError(Task task) {
            XLog.log();
            String label = task.getLabel();
            // 生成下载文件保存路径
            String tempPath = getSplashCacheDir() + File.separator + SecurityUtil.hash(label) + ".tmp";
            // 删除已有文件
            File tmpFile = new File(tempPath);
            // Removes the partial download; the stored row keeps its hasDone value, so while it is
            // not done a later matching response starts a new download.
            tmpFile.delete();
        }

        @Override
        public void onTaskExtEvent(Task task) {
            XLog.log();
        }
    };

    /**
     * Directory named splash in the app's temp cache; every path in this class is built under it.
     */
    private String getSplashCacheDir() {
        return CacheManager.getTempCache(ComponentContext.getAppContext()).getDirectory("splash");
    }
}
