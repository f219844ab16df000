/*
 * Singleton that decodes each raw push from the network layer as an ExpressMsg and fans its
 * payload out to every callback subscribed to that message type. register must be called to attach
 * it to NetworkEngine as a push listener, and callbacks are then subscribed with the types they
 * want. Every access from this class to the callback registry synchronizes on the registry itself.
 */
package com.tencent.mtgp.network;

import android.util.SparseArray;

import com.tencent.bible.falcon.util.ProtoUtil;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.network.agent.NetworkAgent;

import fenrivia.ExpressMsg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * PUSH管理器，接受falcon pushListener推送，并分发给已注册的IPushCallback
 *
 */
public class FalconPushManager implements NetworkAgent.PushListener {

    private static volatile FalconPushManager instance;
    private static final String logTag = FalconPushManager.class.getSimpleName();

    /**
     * Two-way index between callbacks and message types; every read and write of it here happens
     * inside synchronized(callbacks).
     */
    private CallbackRegistry<IPushCallback> callbacks;

    private FalconPushManager() {
        callbacks = new CallbackRegistry<IPushCallback>();
    }

    /**
     * 获取单例变量
     */
    public static FalconPushManager getInstance() {
        if (instance == null) {
            synchronized (FalconPushManager.class) {
                if (instance == null) {
                    instance = new FalconPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 注册
     */
    public void register() {
        NetworkEngine.getInstance().addPushListener(this);
    }

    @Override
    public void onPush(long cmdType, byte[] msg) {
        try {
            // The incoming cmdType is not used for routing; dispatch uses the msgType decoded from
            // the message. Parse failures and exceptions thrown by callbacks are both caught and
            // logged here.
            ExpressMsg expressMsg = ProtoUtil.parse(ExpressMsg.class, msg);

            if (expressMsg != null) {
                dispatchPush(expressMsg.msgType, expressMsg.payload);
            } else {
                RLog.info(logTag, "onPushReceived decode msg return null.");
            }

        } catch (Exception e) {
            RLog.errorWithThrowable(logTag, e.getMessage(), e);
        }
    }

    /**
     * 分发到每个事件
     */
    private void dispatchPush(int cmdType, byte[] msg) {
        ArrayList<IPushCallback> reg;
        // The list is copied under the lock so callbacks run outside it and can subscribe or
        // unsubscribe during dispatch without a concurrent modification error.
        synchronized (callbacks) {
            ArrayList<IPushCallback> found = callbacks.getByCode(cmdType);
            reg = found == null ? null : new ArrayList<IPushCallback>(found);
        }

        // A type that was never bound, or whose callbacks have all unsubscribed and left an empty
        // list, is logged as an error.
        if (reg == null || reg.size() <= 0) {
            RLog.error(logTag, String.format("push miss handle %d", cmdType));
        } else {
            // Callbacks run synchronously on the thread that called onPush, in the order they were
            // bound.
            for (IPushCallback cb : reg) {
                if (cb != null) {
                    cb.onPush(cmdType, msg);
                }
            }
        }
    }

    /**
     * 订阅自己感兴趣的消息类型
     */
    public void subscribe(IPushCallback callback, int... types) {
        // Nothing happens for a null callback or null types, and bind ignores an empty types
        // array.
        if ((callback != null) && (types != null)) {
            synchronized (callbacks) {
                callbacks.bind(callback, types);
            }
        }
    }

    /**
     * 取消订阅
     */
    public void unsubscribe(IPushCallback callback) {
        if (callback != null) {
            synchronized (callbacks) {
                callbacks.unbind(callback);
            }
        }
    }

    /**
     * 回调管理类
     */
    static private class CallbackRegistry<T> {
        /**
         * Maps each callback to the types it is bound to; unbind uses it to find which type lists
         * to clean.
         */
        HashMap<T, ArrayList<Integer>> keyToCodes;
        /**
         * Maps each type to its callbacks in binding order; lists stay in place, possibly empty,
         * after unbind.
         */
        SparseArray<ArrayList<T>> codeToKeys;

        public CallbackRegistry() {
            keyToCodes = new HashMap<T, ArrayList<Integer>>();
            codeToKeys = new SparseArray<ArrayList<T>>();
        }

        /**
         * 绑定类型
         */
        public void bind(T callback, int... types) {
            if ((callback != null) && (types != null) && (types.length > 0)) {
                ArrayList<Integer> codes = keyToCodes.get(callback);
                if (codes == null) {
                    codes = new ArrayList<Integer>();
                    keyToCodes.put(callback, codes);
                }

                for (int t : types) {
                    ArrayList<T> keys = codeToKeys.get(t);
                    if (keys == null) {
                        keys = new ArrayList<T>();
                        codeToKeys.put(t, keys);
                    }

                    // Both lists skip duplicates, so binding the same callback and type twice
                    // leaves one entry and the callback is called once per push.
                    if (!keys.contains(callback)) {
                        keys.add(callback);
                    }
                    if (!codes.contains(t)) {
                        codes.add(t);
                    }
                }
            }
        }

        /**
         * 根据类型获取callback
         */
        public ArrayList<T> getByCode(int type) {
            return codeToKeys.get(type);
        }

        /**
         * 取消绑定
         */
        public boolean unbind(T callback) {
            if (callback != null) {
                ArrayList<Integer> codes = keyToCodes.get(callback);
                // A callback that was never bound returns false; a bound one is removed from every
                // type list and then from keyToCodes, so a later bind starts fresh.
                if ((codes != null) && (codes.size() > 0)) {
                    for (int t : codes) {
                        ArrayList<T> keys = codeToKeys.get(t);
                        if (keys != null) {
                            keys.remove(callback);
                        }
                    }
                    keyToCodes.remove(callback);
                    return true;
                }
            }
            return false;
        }
    }


    public static interface IPushCallback {
        public void onPush(int cmdType, byte[] msg);
    }
}
