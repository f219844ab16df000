/*
 * Sends network requests for module managers and routes each result back to the callback stored on
 * the request. sendRequest stores the callback and action type as request extras, sets this
 * manager's listener, records requests made by UI callbacks under their requester, and hands the
 * request to NetworkEngine. Responses reach the onRequestSucceeded and onRequestFailed hooks, from
 * which subclasses can deliver results through callbackResult, dispatchResult and their coded
 * counterparts. The record map is static and shared by every manager, so cancelRequests detaches
 * one requester's callbacks across all managers.
 */
package com.tencent.mtgp.app.base.manager;

import com.tencent.bible.utils.collections.MultiHashMap;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequestListener;
import com.tencent.mtgp.network.request.ProtocolResponse;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * 各模块管理类基类
 */
public abstract class BaseModuleManager {
    /**
     * Extra keys on a ProtocolRequest: one holds the caller's IManagerCallback, the other the
     * RequestType that sendRequest chose.
     */
    protected static final String ARGS_CALLBACK = "__manager_callback__";
    protected static final String ARGS_ACTION_TYPE = "__action_type__";

    /**
     * Requests still awaiting a result, grouped under the hash code of the UIRequester that
     * started them.
     */
    private static MultiHashMap<Integer, ProtocolRequest> sRequestRecords = new MultiHashMap<>();
    private RequestListener mRequestListener = new RequestListener(this);

    /**
     * Hooks called from the network listener; the handle passed here is the request id, while
     * callbackResult and callbackCodedResult use 0.
     */
    protected void onRequestSucceeded(RequestType actionType, int handle, ProtocolRequest request, ProtocolResponse response) {
    }

    protected void onRequestFailed(RequestType actionType, int handle, ProtocolRequest request, ProtocolResponse response) {
        return;
    }

    /**
     * A requester that is already finishing is not recorded, since UIManagerCallback drops results
     * for finishing requesters anyway.
     */
    private static void recordRequest(UIRequester requester, ProtocolRequest request) {
        if (requester != null && !requester.isFinishing() && request != null) {
            sRequestRecords.putValue(requester.hashCode(), request);
        }
    }

    /**
     * Called when a result arrives: a finishing requester has all its recorded requests detached
     * at once, otherwise only this request leaves the record.
     */
    private static void recordOrCancel(UIRequester requester, ProtocolRequest request) {
        if (requester != null) {
            if (requester.isFinishing()) {
                cancelRequests(requester);

            } else {
                sRequestRecords.removeValue(requester.hashCode(), request);
            }
        }
    }

    /**
     * UIRequester销毁时调用，移除其请求上的回调，防止Activity 或 Fragment被回调持有
     */
    public static void cancelRequests(UIRequester requester) {
        // Only the callback extra is removed; the requests themselves keep running, and when they
        // finish the dispatch methods find no callback and notify nothing.
        if (requester != null) {
            int requesterCode = requester.hashCode();
            HashSet<ProtocolRequest> requests = sRequestRecords.remove(requesterCode);
            if (requests != null && !requests.isEmpty()) {
                Set<ProtocolRequest> copy = new HashSet<>(requests);
                for (ProtocolRequest request : copy) {
                    request.removeExtra(ARGS_CALLBACK);
                }
            }
        }
    }

    /**
     * 以默认handle(0)回调请求结果
     *
     * @param data 被显示的数据
     * @param args 其它参数
     */
    protected static <RESULT> void callbackResult(ProtocolRequest request, RESULT data, Object... args) {
        dispatchResult(0, request, data, args);
    }

    /**
     * The callback is read with removeExtra, the same call cancelRequests uses to detach it, so a
     * detached request reaches the null check and notifies nothing.
     */
    protected static <RESULT> void dispatchResult(int handle, ProtocolRequest request, RESULT data, Object... args) {
        IManagerCallback callback = (IManagerCallback) request.removeExtra(ARGS_CALLBACK);
        if (callback != null) {
            if (callback instanceof UIManagerCallback) {
                // For UI callbacks the record is updated before notifying; a requester already
                // collected by the garbage collector gives null here, and the record is left
                // untouched.
                recordOrCancel(((UIManagerCallback) callback).getRequester(), request);
            }
            // The action type is removed only when a callback exists; with no callback it stays in
            // the extras.
            callback.notifyResult(handle, (RequestType) request.removeExtra(ARGS_ACTION_TYPE), data, args);
        }
    }

    protected static void dispatchCodedResult(int handle, ProtocolRequest request, int code, String message, Object... args) {
        IManagerCallback callback = (IManagerCallback) request.removeExtra(ARGS_CALLBACK);
        if (callback != null) {
            if (callback instanceof UIManagerCallback) {
                recordOrCancel(((UIManagerCallback) callback).getRequester(), request);
            }
            callback.notifyCodedResult(handle, (RequestType) request.removeExtra(ARGS_ACTION_TYPE), code, message, args);
        }
    }

    /**
     * 以默认handle(0)回调带错误代码的结果
     *
     * @param code    错误代码
     * @param message 错误信息
     * @param args    其它参数
     */
    protected static void callbackCodedResult(ProtocolRequest request, int code, String message, Object... args) {
        dispatchCodedResult(0, request, code, message, args);
    }

    /**
     * 发送删除类网络请求
     *
     * @param request  网络请求
     * @param callback 请求完成后调用的回调
     */
    protected void requestDelete(ProtocolRequest request, IManagerCallback callback) {
        sendRequest(request, callback, RequestType.Delete);
    }

    /**
     * 发送添加类网络请求
     *
     * @param request  网络请求
     * @param callback 请求完成后调用的回调
     */
    protected void requestAdd(ProtocolRequest request, IManagerCallback callback) {
        sendRequest(request, callback, RequestType.Add);
    }

    /**
     * 发送更新类网络请求
     *
     * @param request  网络请求
     * @param callback 请求完成后调用的回调
     */
    protected void requestUpdate(ProtocolRequest request, IManagerCallback callback) {
        sendRequest(request, callback, RequestType.Update);
    }

    /**
     * 发送刷新类网络请求
     *
     * @param request  网络请求
     * @param callback 请求完成后调用的回调
     */
    protected void requestRefresh(ProtocolRequest request, IManagerCallback callback) {
        sendRequest(request, callback, RequestType.Refresh);
    }

    /**
     * 发送加载更多类网络请求
     *
     * @param request  网络请求
     * @param callback 请求完成后调用的回调
     */
    protected void requestLoadMore(ProtocolRequest request, IManagerCallback callback) {
        sendRequest(request, callback, RequestType.LoadMore);
    }

    /**
     * A null request is ignored and its callback is never called; listener and extras are set
     * before sending so the response path can find them.
     */
    private void sendRequest(ProtocolRequest request, IManagerCallback callback, RequestType actionType) {
        if (request != null) {
            request.setListener(mRequestListener);
            request.putExtra(ARGS_CALLBACK, callback);
            request.putExtra(ARGS_ACTION_TYPE, actionType);

            // Refresh and LoadMore requests go out compressed with flag value 1; every other
            // action type is sent uncompressed.
            if (actionType == RequestType.Refresh || actionType == RequestType.LoadMore) {
                request.setCompressed(true);
                request.setFlags(1);
            } else {
                request.setCompressed(false);
            }

            // Recording happens before sending, so a requester that finishes while the request is
            // in flight can have its callback detached by cancelRequests.
            if (callback instanceof UIManagerCallback) {
                recordRequest(((UIManagerCallback) callback).getRequester(), request);
            }

            NetworkEngine.getInstance().sendRequest(request);
        }
    }

    /**
     * Holds the manager weakly so an in-flight request does not keep it reachable; once the
     * manager is collected, responses are dropped.
     */
    private static class RequestListener implements ProtocolRequestListener {
        private WeakReference<BaseModuleManager> mgr;

        public RequestListener(BaseModuleManager mgr) {
            this.mgr = new WeakReference<>(mgr);
        }

        @Override
        public void onRequestSucceeded(int requestId, ProtocolRequest req, ProtocolResponse resp) {
            BaseModuleManager mgr = this.mgr.get();

            if (mgr != null) {
                // getExtra, not removeExtra, leaves the action type in place for the later
                // dispatch call to read.
                mgr.onRequestSucceeded((RequestType) req.getExtra(ARGS_ACTION_TYPE), requestId, req, resp);
            }
        }

        @Override
        public void onRequestFailed(int requestId, ProtocolRequest req, ProtocolResponse resp) {
            BaseModuleManager mgr = this.mgr.get();

            if (mgr != null) {
                mgr.onRequestFailed((RequestType) req.getExtra(ARGS_ACTION_TYPE), requestId, req, resp);
            }
        }
    }

}
