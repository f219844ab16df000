/*
 * Chains a batch photo and video upload with a follow-up protocol task, adding the batch first and
 * the protocol task second. Both subtasks are kept in fields so callers can reach them. The fields
 * are reassigned from the subtask list when the task is restored from a parcel.
 */
package com.tencent.mtgp.upload;

import android.os.Parcel;

import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.LinkedTask;
import com.tencent.bible.task.Task;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.network.task.ChainProtocolTask;

import java.util.List;
import java.util.UUID;

/**
 * 视频和图片上传并执行上传回调的异步任务
 */
public class MediaFileUploadProtocolTask extends LinkedTask<ProtocolResponse> {

    private BatchMediaFileUploadTask batchTask;

    private ChainProtocolTask chainTask;

    public MediaFileUploadProtocolTask() {
        super();
    }

    public MediaFileUploadProtocolTask(ChainProtocolTask<BatchMediaFileUploadTask.BatchMediaFileUploadResult> chainTask, String[] photoPaths, String... videoPaths) {
        this(UUID.randomUUID().toString(), chainTask, photoPaths, videoPaths);
    }

    public MediaFileUploadProtocolTask(String taskId, ChainProtocolTask<BatchMediaFileUploadTask.BatchMediaFileUploadResult> chainTask, String[] photoPaths, String... videoPaths) {
        setTaskId(taskId);
        // With no photo or video paths, no subtasks are added and both fields stay null, so
        // getBatchTask and getChainTask return null.
        if ((photoPaths != null && photoPaths.length > 0) || (videoPaths != null && videoPaths.length > 0)) {
            batchTask = new BatchMediaFileUploadTask(UUID.randomUUID().toString(), photoPaths, videoPaths);
            addTask(batchTask);
            addTask(chainTask);
            this.chainTask = chainTask;
        }
    }

    boolean started = false;
    /**
     * Only registers the callback, and only on the first call; a callback passed on any later call
     * is never added.
     */
    public void start(ITaskCallback callback) {
        // 必须在第一次start时注入回调
        if (!started) {
            addCallback(callback);
            started = true;
        }
    }

    @Override
    public String getTaskType() {
        return batchTask != null? batchTask.getTaskType() : super.getTaskType();
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        // 解析子任务子任务
        List<Task> subTasks = getTasks();
        // Relies on the constructor's order, with index 0 the batch task and index 1 the chain
        // task; any other subtask count leaves both fields as they were.
        if (subTasks != null && subTasks.size() == 2) {
            Task task = subTasks.get(0);
            if (task instanceof BatchMediaFileUploadTask) {
                batchTask = (BatchMediaFileUploadTask) task;
            }

            task = subTasks.get(1);
            if (task instanceof ChainProtocolTask) {
                chainTask = (ChainProtocolTask) task;
            }
        }
    }

    public ChainProtocolTask getChainTask() {
        return chainTask;
    }

    public BatchMediaFileUploadTask getBatchTask() {
        return batchTask;
    }
}
