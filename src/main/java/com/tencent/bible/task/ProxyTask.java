/*
 * Runs one target task on behalf of this task. Each lifecycle hook attaches a callback to the
 * target and forwards the call, and that callback passes the target's progress, result and error
 * back as this task's own. The target is set only from the parcel; while it is null, every hook
 * does nothing.
 */
package com.tencent.bible.task;

import android.os.Parcel;

/**
 * 这是一个代理任务,读取传入的任务对象，执行并获取结果，最后调用deliverResult返回结果.
 */
public class ProxyTask<RESULT> extends Task<RESULT> {

    private Task target;

    /**
     * Detaches itself after a result or an error, so a finished target reports nothing more into
     * this proxy.
     */
    private ITaskCallback<RESULT> callback = new ITaskCallback<RESULT>() {
        @Override
        public void onProgress(Task task, float progress) {
            setProgress(progress);
        }

        @Override
        public void onResult(Task task, RESULT result) {
            deliverResult(result);
            task.removeCallback(this);
        }

        @Override
        public void onError(Task task, int errorCode, String msg) {
            setError(errorCode, msg);
            task.removeCallback(this);
        }

        @Override
        public void onStateChanged(Task task, int newState) {

        }
    };

    @Override
    public void readExtraFromParcel(Parcel in) {
        target = TaskUtil.readTaskFromParcel(in);
    }

    @Override
    public void writeExtraToParcel(Parcel out) {
        TaskUtil.writeTaskToParcel(target, out);
    }

    @Override
    protected void onWaitWifi() {
        if (target != null) {
            // The callback is attached in each hook before the call is forwarded, so the target
            // reports back whichever hook runs first.
            target.addCallback(callback);
            target.waitWifi();
        }
    }

    @Override
    protected void onQueued() {
        if (target != null) {
            target.addCallback(callback);
            target.enqueue();
        }
    }

    @Override
    protected void onPrepare() {
        if (target != null) {
            target.addCallback(callback);
            target.onPrepare();
        }
    }

    @Override
    protected void onStart() {
        if (target != null) {
            target.addCallback(callback);
            target.start();
        }
    }

    @Override
    protected void onCancel() {
        if (target != null) {
            // Detached before cancelling, so nothing the target reports afterwards reaches this
            // proxy.
            target.removeCallback(this.callback);
            target.cancel();
        }
    }
}
