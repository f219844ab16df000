/*
 * Chains a batch photo upload with a protocol task. When file paths are given, the constructor
 * adds a BatchPhotoUploadTask first and the ChainProtocolTask second as linked sub-tasks. Its task
 * type comes from the batch task, and after unparcelling readExtraFromParcel restores both
 * references from that two-task order.
 */
package com.tencent.mtgp.upload.photo;

import android.os.Parcel;

import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.LinkedTask;
import com.tencent.bible.task.Task;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.network.task.ChainProtocolTask;

import java.util.List;
import java.util.UUID;

/**
 * 照片上传任务
 */
public class PhotoUploadProtocolTask extends LinkedTask<ProtocolResponse> {

    /**
     * 批量上传照片
     */
    private BatchPhotoUploadTask batchTask;

    /**
     * 链式协议任务
     */
    private ChainProtocolTask chainTask;

    boolean started = false;

    public PhotoUploadProtocolTask() {
    }

    public PhotoUploadProtocolTask(ChainProtocolTask<BatchPhotoUploadTask.BatchUploadPhotoResult> photoProtocolTask, int deviceSupportMediaToSize, String... filePaths) {
        // Gives this task a random UUID id; the batch task inside it gets its own separate random
        // id.
        this(UUID.randomUUID().toString(), photoProtocolTask, deviceSupportMediaToSize, filePaths);
    }

    public PhotoUploadProtocolTask(String taskId, ChainProtocolTask<BatchPhotoUploadTask.BatchUploadPhotoResult> photoProtocolTask, int deviceSupportMediaToSize, String... filePaths) {
        setTaskId(taskId);

        // Without paths no sub-tasks are added, yet chainTask is still stored, so getChainTask
        // returns it even though it is not linked.
        if (filePaths != null && filePaths.length > 0) {
            batchTask = new BatchPhotoUploadTask(UUID.randomUUID().toString(), deviceSupportMediaToSize, filePaths);
            addTask(batchTask);
            addTask(photoProtocolTask);
        }

        this.chainTask = photoProtocolTask;
    }

    public void start(ITaskCallback callback) {
        // Only the first call registers its callback, and callbacks passed to later calls are
        // ignored. The method itself only sets the flag and registers the callback.
        if (!started) {
            addCallback(callback);
            started = true;
        }
    }

    @Override
    public String getTaskType() {
        if (batchTask != null) {
            return batchTask.getTaskType();
        }

        return super.getTaskType();
    }

    @Override
    public void readExtraFromParcel(Parcel dest) {
        super.readExtraFromParcel(dest);

        List<Task> tasks = getTasks();
        // Expects exactly two sub-tasks in constructor order. Any other count leaves both fields
        // as they were.
        if (tasks != null && tasks.size() == 2) {
            Task batchTask = tasks.get(0);
            if (batchTask instanceof BatchPhotoUploadTask) {
                this.batchTask = (BatchPhotoUploadTask) batchTask;
            }

            Task photoProtocolTask = tasks.get(1);
            if (photoProtocolTask instanceof ChainProtocolTask) {
                this.chainTask = (ChainProtocolTask) photoProtocolTask;
            }
        }
    }

    public ChainProtocolTask getChainTask() {
        return chainTask;
    }
}
