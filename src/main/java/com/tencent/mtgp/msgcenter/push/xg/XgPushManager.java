/*
 * Lazily creates a single push manager whose constructor wires the push helper to an
 * XgPushResultHandler, so incoming text messages reach that handler. registerPush then registers
 * the device under the current user id, passing debug and test-environment flags.
 */
package com.tencent.mtgp.msgcenter.push.xg;

import android.content.Context;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.gamebible.xg.pushhelper.XGPushHelper;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.NetworkEngine;

/**
 * 信鸽pushManager<br/>
 * . 注册信鸽push处理模块; <br/>
 * . 注册信鸽push; <br/>
 */
public class XgPushManager {
    private static volatile XgPushManager instance;
    private static final String logTag = XgPushManager.class.getSimpleName();

    private Context context;
    private XGPushHelper pushHelper;

    /**
     * 获取单例变量
     */
    public static XgPushManager getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance, and the second check stops two threads each constructing one.
        if (instance == null) {
            synchronized (XgPushManager.class) {
                if (instance == null) {
                    instance = new XgPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 私有化构造函数
     */
    private XgPushManager() {
        DLog.debug(logTag, "GbXGPushManager");
        context = ComponentContext.getAppContext();
        pushHelper = XGPushHelper.getInstance(ComponentContext.getAppContext());
        // The handler is set once here, before any registerPush call can be made on this instance.
        pushHelper.setResultHandle(new XgPushResultHandler());
    }

    /**
     * 信鸽放提供的函数接口来注册push
     */
    public void registerPush() {
        final long userId = LoginManager.getInstance().getCurrentUserId();
        final boolean isTestEnv = (NetworkEngine.getInstance().getEnv() == 1);
        // A user id of 0 is registered as "*"; for example, id 12345 is sent as "12345". isTestEnv
        // is true only when the engine reports env 1.
        pushHelper.register(context, LoginManager.getInstance().getCurrentUserId() == 0 ? "*" : String.valueOf(userId), DebugUtil.isDebuggable(context), isTestEnv);
    }
}
