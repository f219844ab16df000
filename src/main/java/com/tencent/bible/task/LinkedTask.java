/*
 * Runs subtasks one after another, starting each only when the previous one has delivered its
 * result. addTask puts a subtask in both the full list and a pending queue, and attaches a shared
 * callback. On each result the callback stores the result and marks the subtask finished. While
 * this task is not canceled, paused or waiting for Wi-Fi, it then pulls the next pending subtask,
 * hands it the previous result if it implements ChainTask, and starts it. When the queue is empty,
 * the last stored result is delivered through buildResult, and progress is the weighted share of
 * finished subtasks plus the running one.
 */
package com.tencent.bible.task;

import android.os.Parcel;

import com.tencent.bible.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LinkedTask<RESULT> extends Task<RESULT> {
    /**
     * The subtask now running, or the last one that finished while the chain was held by cancel,
     * pause or Wi-Fi wait; onStart uses it to resume.
     */
    private Task currentTask;
    private ArrayList<Task> tasks = new ArrayList<Task>();
    /**
     * Subtasks not yet taken, in the order added; polled under the write lock.
     */
    private LinkedList<Task> pendingTasks = new LinkedList<Task>();
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private ArrayList<Task> finishedTasks = new ArrayList<Task>();
    private long totalDuration;
    /**
     * Result of the most recently finished subtask, overwritten on each result.
     */
    private Object result;

    /**
     * Returns the last subtask's result through an unchecked cast; subclasses may override it to
     * build something else.
     */
    protected RESULT buildResult() {
        return (RESULT) result;
    }

    public void addTask(Task task) {
        try {
            lock.writeLock().lock();
            pendingTasks.add(task);
            tasks.add(task);
            task.addCallback(this.callback);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public boolean hasPendingTasks() {
        return pendingTasks.size() > 0;
    }

    @Override
    public void setSupportMobileNetwork(boolean supportMobileNetwork) {
        ArrayList<Task> array = new ArrayList<Task>(tasks);
        for (Task task : array) {
            task.setSupportMobileNetwork(supportMobileNetwork);
        }
    }

    @Override
    protected void onWaitWifi() {
        ArrayList<Task> array = new ArrayList<Task>(tasks);
        for (Task task : array) {
            if (!isFinished(task)) {
                task.waitWifi();
            }
        }
    }

    @Override
    protected void onQueued() {
        ArrayList<Task> array = new ArrayList<Task>(tasks);
        for (Task task : array) {
            if (!isFinished(task)) {
                task.enqueue();
            }
        }
    }

    private boolean isFinished(Task task) {
        boolean result = false;
        try {
            lock.readLock().lock();
            result = finishedTasks.contains(task);
        } finally {
            lock.readLock().unlock();
        }
        return result;
    }

    @Override
    protected void onPrepare() {

        ArrayList<Task> array = new ArrayList<Task>(tasks);
        totalDuration = 0;
        for (Task task : array) {
            if (!isFinished(task)) {
                task.onPrepare();
            }
            totalDuration += task.getWeight();
        }
    }

    @Override
    protected void onStart() {
        ArrayList<Task> array = new ArrayList<Task>(tasks);
        if (array.size() == 0) {
            setError(-3000, "");
            return;
        }

        // On a restart currentTask is already set, so it is started again instead of taking a new
        // one, unless it already delivered its result; then the chain moves on to the next one.
        if (currentTask == null) {
            // The first subtask is started without onPreviousResult, since no subtask came before
            // it.
            currentTask = takeNextTask();
        } else if (isFinished(currentTask)) {
            // The chain was held after this subtask finished, so the next one is taken now; if
            // none is left, the stored result is delivered instead.
            Task finishedTask = currentTask;
            currentTask = takeNextTask();
            if (currentTask == null) {
                this.deliverResult(buildResult());
                return;
            }
            if (currentTask instanceof ChainTask) {
                ((ChainTask) currentTask).onPreviousResult(finishedTask, result);
            }
            currentTask.start();
            onChainStarted(finishedTask, currentTask);
            return;
        }

        // Null here only when the pending queue was already empty.
        if (currentTask != null) {
            currentTask.start();
        }
    }

    @Override
    protected void onCancel() {
        ArrayList<Task> array = new ArrayList<Task>(tasks);

        // Cancels every subtask, finished ones included.
        for (Task task : array) {
            task.cancel();
        }
    }

    @Override
    protected void onSuccess(RESULT result) {

    }

    @Override
    protected void onFail() {

    }

    @Override
    public long getWeight() {
        return Math.max(totalDuration, 1);
    }

    /**
     * Returns null when the queue is empty.
     */
    private Task takeNextTask() {
        try {
            lock.writeLock().lock();
            return pendingTasks.poll();
        } finally {
            lock.writeLock().unlock();
        }
    }

    private ITaskCallback callback = new ITaskCallback() {
        @Override
        public void onProgress(Task subTask, float progress) {
            ArrayList<Task> array;
            float p = 0f;
            // Finished subtasks count at full weight and the reporting subtask at weight times
            // progress. Example: weights 200, 200 and 600, the first done and the second at 0.25:
            // (200 + 50) / 1000 = 0.25.
            array = new ArrayList<Task>(finishedTasks);

            long id = 0;
            for (Task task : array) {
                id += task.getWeight();
            }
            p = (long) (subTask.getWeight() * progress) + id;
            p = p * 1.0F / getWeight();
            setProgress(p);
        }

        @Override
        public void onStateChanged(Task task, int newState) {

        }

        @Override
        public void onResult(Task task, Object result) {
            // Stored before handleTaskFinished, so buildResult sees this subtask's result if it
            // was the last one.
            LinkedTask.this.result = result;
            handleTaskFinished(task, result);
        }

        @Override
        public void onError(Task task, int errorCode, String msg) {
            // A subtask error fails the whole chain; later subtasks are not started from here.
            setError(errorCode, msg);
        }
    };

    private void handleTaskFinished(Task task, Object result) {

        if (task != null) {
            // Detached so that a finished subtask cannot report into this chain again.
            task.removeCallback(this.callback);
            finishedTasks.add(task);
            onTaskFinished(task, result);
        }

        // When held, currentTask stays on the finished subtask and the chain does not advance;
        // onStart later finds it finished and takes the next one.
        if (!isCanceled() && !isPaused() && !isWaitWifi()) {
            if (hasPendingTasks()) {
                Task nextTask = takeNextTask();
                if (nextTask != null) {
                    currentTask = nextTask;
                    if (currentTask instanceof ChainTask) {
                        ((ChainTask) currentTask).onPreviousResult(task, result);
                    }
                    currentTask.start();
                    onChainStarted(task, currentTask);

                } else {
                    // The queue looked non-empty but poll returned nothing, so the chain ends with
                    // the stored result.
                    this.deliverResult(buildResult());
                }
            } else {
                this.deliverResult(buildResult());
            }
        } else {
            LogUtil.error("LinkedTask", this + " status is  cancel/pause/waitwifi.");
        }
    }

    /**
     * Hook called just after the next subtask has started, with the subtask that finished before
     * it.
     */
    protected void onChainStarted(Task from, Task to) {

    }

    /**
     * Hook called after a subtask is recorded as finished and before the chain advances.
     */
    protected void onTaskFinished(Task task, Object result) {
    }

    @Override
    public void readExtraFromParcel(Parcel in) {
        // Every subtask goes back into the pending queue, and finished state is not kept, so an
        // unparceled chain starts again from the first subtask.
        ArrayList<Task> taskList = TaskUtil.readTaskListFromParcel(in);
        if (taskList != null) {
            for (Task task : taskList) {
                if (task != null) {
                    addTask(task);
                }
            }
        }
    }

    @Override
    public void writeExtraToParcel(Parcel out) {
        TaskUtil.writeTaskListToParcel(new ArrayList<Task>(tasks), out);
    }

    public List<Task> getTasks() {
        return tasks;
    }


    /**
     * Optional interface for subtasks that need the previous subtask's result; it is called just
     * before the subtask is started.
     */
    public interface ChainTask<LASTRESULT> {

        /**
         * 启动本任务前由LinkedTask传入上一任务及其结果，若想使用结果请自行类型转换
         *
         * @param lastTask 上一个任务
         * @param result   上一个任务的结果
         */
        void onPreviousResult(Task lastTask, LASTRESULT result);
    }
}
