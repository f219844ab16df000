package com.tencent.bible.task;

/**
 * Task状态改变或发送错误/结果时的回调
 */
public interface ITaskCallback<RESULT> {

    /**
     * 进度更新
     *
     * @param progress 当前的进度
     */
    void onProgress(Task task, float progress);

    /**
     * 状态改变
     *
     * @param newState 新的状态
     */
    void onStateChanged(Task task, int newState);

    /**
     * 发生错误
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void onError(Task task, int errorCode, String msg);

    /**
     * 任务执行结束
     */
    void onResult(Task task, RESULT result);
}
