/*
 * Singleton that sends update-check requests and settles every outcome into a CheckUpdateResult
 * for the caller's callback. checkUpdate fills a CheckUpdateRequest with the caller's time, the
 * stored last upgrade version and a check type. The success hook accepts the server result only
 * when it is usable, and then saves it in memory, in the result cache and in the version
 * preference. Failures, and upgrades that lack a download URL, fall back to the cached result
 * through dispatchResult; only when nothing is cached does the callback get an error code.
 */
package com.tencent.mtgp.setting.update;

import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.ClientCode;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TUpgradeRsp;

import java.util.List;

@ModuleApi
public class CheckUpdateManager extends BaseModuleManager {

    private volatile static CheckUpdateManager instance;

    /**
     * 上次请求的结果
     */
    private volatile CheckUpdateResult lastResult;

    /**
     * 客户端检查更新结果缓存
     */
    private ProtocolCacheManager<CheckUpdateResult> resultCache;

    @ModuleApi
    public static CheckUpdateManager getInstance() {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads before they skip the lock.
        if (instance == null) {
            synchronized (CheckUpdateManager.class) {
                if (instance == null) {
                    instance = new CheckUpdateManager();
                }
            }
        }
        return instance;
    }

    private CheckUpdateManager() {
        resultCache = new ProtocolCacheManager<>(CheckUpdateResult.class);
    }

    /**
     * 检测更新
     *
     * @param isForce  是否强制检测
     * @param callback 回调
     */
    @ModuleApi
    public void checkUpdate(boolean isForce, long requestTime, UIManagerCallback callback) {
        CheckUpdateRequest req = new CheckUpdateRequest();
        req.requestTime = requestTime;
        // The version saved by the last accepted response goes back to the server with every
        // request.
        req.lastVersion = getLastUpgradeVersion();
        req.checkType = isForce ? 2 : 1;
        requestRefresh(req, callback);
    }

    /**
     * 获取上一次请求更新的结果
     *
     * @return 上一次更新请求结果，如果网络失败，返回缓存结果。
     */
    @ModuleApi
    public CheckUpdateResult getLastUpdateResult() {
        // 重新加载数据
        if (lastResult == null) {
            // Only a call with no in-memory result reads the cache; a null from an empty cache
            // means the next call reads it again.
            lastResult = loadCachedResult();
        }
        return lastResult;
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int code, ProtocolRequest request, ProtocolResponse response) {
        switch (code) {
            case 2: {
                TUpgradeRsp rsp = (TUpgradeRsp) response.getBody();
                CheckUpdateResult result = new CheckUpdateResult(rsp);
                RLog.info("CheckUpdateManager", "check update success ==>" + result);
                // An upgrade with no download URL is treated as a failure: a synthetic response
                // carries code -1006 so dispatchResult can report it if nothing is cached.
                if (result.isNeedUpgrade() && TextUtils.isEmpty(result.downUrl)) {
                    // 下载地址无效的时候，返回加载缓存的数据
                    response = new ProtocolResponse(true);
                    response.setResultCode(-1006);
                    response.setResultMsg(ClientCode.getFormattedError(code, -1006));
                    dispatchResult(request, response);
                } else {
                    // Also reached when no upgrade is needed, so a no-upgrade answer replaces the
                    // cached result.
                    lastResult = result;
                    resultCache.save(result);
                    // rsp.message is stored as the last upgrade version, the same field
                    // CheckUpdateResult copies into upgradeVer.
                    updateLastUpgradeVersion(rsp.message);
                    callbackResult(request, result);
                }
                break;
            }
        }
    }

    /**
     * 分发结果，优先读取缓存，如果没有缓存返回错误码
     */
    private void dispatchResult(ProtocolRequest request, ProtocolResponse response) {
        CheckUpdateResult result = loadCachedResult();
        if (result != null) {
            lastResult = result;
            callbackResult(request, result);
        } else {
            callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
        }
    }

    private CheckUpdateResult loadCachedResult() {
        List<CheckUpdateResult> results = resultCache.loadAll();
        // Returns the first cached row, or null when the cache is empty or returns null.
        return (results != null && results.size() > 0) ? results.get(0) : null;
    }

    @Override
    protected void onRequestFailed(RequestType type, int code, ProtocolRequest request, ProtocolResponse response) {
        // Only code 2 is handled; failures with any other code get no callback from this method.
        switch (code) {
            case 2: {
                RLog.infoFormat("CheckUpdateManager",
                        "check update failed(errorCode:%d,errorMsg:%s)",
                        response.getResultCode(),
                        response.getResultMsg());
                dispatchResult(request, response);
                break;
            }
        }
    }

    @ModuleApi
    public static void updateLastUpgradeVersion(String version) {
        PreferenceUtil.getDefaultPreferences(ComponentContext.getAppContext())
                .edit()
                .putString("last_upgrade_ver", version)
                .apply();
    }

    @ModuleApi
    public static String getLastUpgradeVersion() {
        return PreferenceUtil.getDefaultPreferences(ComponentContext.getAppContext())
                .getString("last_upgrade_ver", "");
    }
}
