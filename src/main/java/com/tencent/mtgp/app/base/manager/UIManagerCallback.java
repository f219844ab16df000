/*
 * Callback base that delivers request results on the main thread, and only while its requester is
 * alive and not finishing. BaseModuleManager reads getRequester to record and clean up requests,
 * then calls notifyResult or notifyCodedResult, which forward to onResult or onCodedResult.
 */
package com.tencent.mtgp.app.base.manager;

import android.os.Looper;

import com.tencent.bible.utils.thread.ThreadPool;

import java.lang.ref.WeakReference;

/**
 * 处理请求的回调
 */
public abstract class UIManagerCallback<RESULT> implements IManagerCallback<RESULT> {
    /**
     * Weak, so a pending request never keeps the Activity or Fragment reachable.
     */
    private WeakReference<UIRequester> requesterRef;

    public UIManagerCallback(UIRequester requester) {
        if (requester != null) {
            this.requesterRef = new WeakReference(requester);
        }
    }

    public UIRequester getRequester() {
        return requesterRef != null ? requesterRef.get() : null;
    }

    /**
     * No requester given counts as never finished; a requester already collected counts as
     * finished.
     */
    private boolean isRequesterFinished() {
        boolean finish = false;
        if (requesterRef != null) {
            UIRequester requester = requesterRef.get();
            if (requester != null) {
                finish = requester.isFinishing();
            } else {
                finish = true;
            }
        }
        return finish;
    }

    @Override
    public final void notifyResult(final int handle, final RequestType actionType, final RESULT data, final Object... args) {
        if (!this.isRequesterFinished()) {
            // On the main thread the result is delivered inline; elsewhere it is posted, and the
            // posted runnable does not check the requester again.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                onResult(handle, actionType, data, args);

            } else {
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResult(handle, actionType, data, args);
                    }
                });
            }
        }
    }

    protected abstract void onResult(int handle, RequestType actionType, RESULT data, Object... args);

    @Override
    public final void notifyCodedResult(final int handle, final RequestType actionType, final int code, final String message, final Object... args) {
        if (!this.isRequesterFinished()) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                onCodedResult(handle, actionType, code, message, args);

            } else {
                ThreadPool.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onCodedResult(handle, actionType, code, message, args);
                    }
                });
            }
        }
    }

    /**
     * Coded results are ignored unless a subclass overrides this.
     */
    protected void onCodedResult(int handle, RequestType actionType, int code, String message, Object... args) {
        //nothing
    }
}
