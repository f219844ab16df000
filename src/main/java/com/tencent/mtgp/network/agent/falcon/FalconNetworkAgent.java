/*
 * Adapts the shared FalconClient to the NetworkAgent contract. start registers an observer that
 * keeps a uuid cached in preferences up to date and clears login data when the client asks.
 * bindAccount and unbindAccount forward login and logout, remembering the last bound uid. Push
 * payloads are fanned out to registered listeners. getEnv picks the environment value, which is
 * read from preferences only in debuggable builds.
 */
package com.tencent.mtgp.network.agent.falcon;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.falcon.client.FalconObserver;
import com.tencent.bible.falcon.ipc.Account;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.agent.NetworkAgent;

import java.util.HashSet;

/**
 * 对于Falcon接口封装的入口
 */
public class FalconNetworkAgent implements NetworkAgent {

    /**
     * Last known uuid, loaded from the cache preference "__f_uuid__" at construction; it is empty
     * if nothing was ever stored.
     */
    private String uuid;
    /**
     * Debug environment cache; -1, or any value at or below 0, makes getEnv reread the preference.
     */
    private volatile int envCache = -1;
    /**
     * Uid of the last bound account; 0 means nothing was bound, so unbindAccount skips logout.
     */
    private long userId;

    /**
     * A HashSet, so adding the same listener twice registers it once, and dispatch order is not
     * defined.
     */
    private HashSet<PushListener> pushListeners = new HashSet<>();

    private FalconObserver observer = new FalconObserver() {
        @Override
        public void onConnected(long time) {
            // On connect the uuid is read straight from the client rather than waiting for
            // onUuidChanged.
            updateUuid(FalconClientInn.getInstance().getClient().getUuid());
        }

        @Override
        public void onUuidChanged(String newUuid) {
            updateUuid(newUuid);
        }

        @Override
        public void onClearUserInfo() {
            DLog.debug("FalconNetworkAgent", "cleat user info.");
            LoginManager.clearUserInfo();
        }
    };

    public FalconNetworkAgent() {
        uuid = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext()).getString("__f_uuid__", "");
        RLog.info("FalconNetworkAgent", String.format("uuid:%s", uuid));
    }

    /**
     * Ignores empty and unchanged values, so the preference is written only when a different
     * non-empty uuid arrives; apply writes it asynchronously.
     */
    private void updateUuid(String newUuid) {
        if (!TextUtils.isEmpty(newUuid) && !newUuid.equals(uuid)) {
            RLog.info("FalconNetworkAgent", String.format("uuid change [old:%s,new:%s]", uuid, newUuid));
            uuid = newUuid;
            PreferenceUtil.getCachePreferences(ComponentContext.getAppContext()).edit().putString("__f_uuid__", newUuid).apply();
        }
    }

    @Override
    public void start(Context context) {
        FalconClientInn.getInstance().getClient().addObserver(observer);
        FalconClientInn.getInstance().release();
    }

    @Override
    public void bindAccount(Account info) {
        if (info != null) {
            this.userId = info.uid;
            RLog.info("FalconNetworkAgent","bind userId:"+info.uid+",accountType:"+info.accountType);
            FalconClientInn.getInstance().getClient().login(info);
        } else {
            RLog.info("FalconNetworkAgent","bind fail as empty account info.");
        }
    }

    @Override
    public void unbindAccount() {
        if (userId != 0) {
            RLog.info("FalconNetworkAgent","unbind userId:"+userId);
            FalconClientInn.getInstance().getClient().logout(userId);
        }
    }

    @Override
    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    @Override
    public void dispatchPush(long pushTime, byte[] pushData) {
        // Null entries are skipped, and every other listener receives the same time and byte
        // array.
        for (PushListener item : pushListeners) {
            if (item != null) {
                item.onPush(pushTime, pushData);
            }
        }
    }

    @Override
    public int getEnv() {
        int env;
        if (DebugUtil.isDebuggable(ComponentContext.getAppContext())) {
            if (envCache <= 0) {
                envCache = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext()).getInt("__app_env_cfg__", 1);
            }
            env = envCache;
        } else {
            env = 3;
        }
        return env;
    }
}
