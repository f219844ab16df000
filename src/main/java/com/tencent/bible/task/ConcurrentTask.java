/*
 * Runs a group of subtasks in parallel on a thread pool owned by this instance, and finishes once
 * every subtask has delivered a result. Subtasks join through addTask, which attaches one shared
 * callback to each. That callback folds subtask progress into an overall progress weighted by
 * subtask weight, and raises any subtask error as this task's error. On each subtask result it
 * records the subtask as finished, and once the finished count matches the task count and this
 * task is not canceled, the subclass's buildResult supplies the value that is delivered. Lifecycle
 * hooks are passed on to the subtasks, skipping finished ones except when cancelling.
 */
package com.tencent.bible.task;

import android.os.Parcel;

import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 并发任务，将几个子任务放入线程池并发执行，全部子任务完成后返回结果
 */
public abstract class ConcurrentTask<RESULT> extends Task<RESULT> {
    /**
     * Every subtask ever added, finished or not; the lock guards writes to this list and to
     * finishedTasks.
     */
    private ArrayList<Task> tasks = new ArrayList<Task>();
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    private ArrayList<Task> finishedTasks = new ArrayList<Task>();
    /**
     * Pool used only by onStart to launch this instance's subtasks.
     */
    private ThreadPool threadPool = new ThreadPool("concurrent-task", 2, 2);
    /**
     * Sum of subtask weights, recomputed in onPrepare; getWeight reports it as this task's own
     * weight.
     */
    private long totalDuration;

    /**
     * One callback instance is shared by every subtask, so progressMap keeps the last reported
     * progress of each subtask still running.
     */
    private ITaskCallback callback = new ITaskCallback() {
        private ConcurrentHashMap<Task, Long> progressMap = new ConcurrentHashMap<Task, Long>();

        @Override
        public void onProgress(Task subTask, float progress) {
            ArrayList<Task> array;
            float p = 0f;
            long id;
            try {
                lock.readLock().lock();
                array = new ArrayList<Task>(finishedTasks);

                // 已完成的子任务按全部权重计，未完成的按当前进度计
                id = 0;
                // Finished subtasks count at full weight and are dropped from progressMap, so
                // their last partial value is not counted a second time.
                for (Task task : array) {
                    progressMap.remove(task);
                    id += task.getWeight();
                }
                // Example: weights 100 and 300, the first finished and the second at 0.5: id = 100
                // + 150 = 250, and dividing by getWeight 400 gives 0.625.
                long size = (long) (subTask.getWeight() * progress);
                progressMap.put(subTask, size);
                for (ConcurrentHashMap.Entry<Task, Long> entry : progressMap.entrySet()) {
                    id += entry.getValue();
                }
                p = id * 1.0F;
                // id is reused to hold the divisor; getWeight is at least 1, so the division below
                // never divides by zero.
                id = getWeight();
            } finally {
                lock.readLock().unlock();
            }
            setProgress(p / id);
        }

        @Override
        public void onStateChanged(Task task, int newState) {

        }

        @Override
        public void onResult(Task subtask, Object result) {
            handleTaskFinished(subtask, result);
        }

        @Override
        public void onError(Task task, int errorCode, String msg) {
            // Any subtask error becomes this task's error; the other subtasks are not cancelled
            // here.
            setError(errorCode, msg);
        }

    };

    protected abstract RESULT buildResult();

    public void addTask(Task task) {
        try {
            lock.writeLock().lock();
            tasks.add(task);
            task.addCallback(this.callback);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Compares counts only, so it relies on each subtask being added to finishedTasks once.
     */
    public boolean isAllFinished() {
        return finishedTasks.size() == tasks.size();
    }

    @Override
    public void setSupportMobileNetwork(boolean supportMobileNetwork) {
        // Passed to every subtask, finished ones included.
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
                // Finished subtasks are not prepared again, but their weight still counts toward
                // the total, so the progress base stays the same after a restart.
                task.onPrepare();
            }
            totalDuration += task.getWeight();
        }
    }

    @Override
    protected void onStart() {
        final ArrayList<Task> array = new ArrayList<Task>(tasks);
        // With no subtasks there is nothing to finish, so the task fails at once with code -3000
        // and an empty message.
        if (array.size() == 0) {
            setError(-3000, "");
            return;
        }

        for (final Task task : array) {
            if (!isFinished(task)) {
                threadPool.submit(new ThreadPool.Job<Object>() {
                    @Override
                    public Object run(ThreadPool.JobContext jc) {
                        // The job may run some time after it is submitted, so the parent's state
                        // is checked when it runs; a subtask skipped here is not started until
                        // onStart runs again.
                        if (!isCanceled() && !isPaused() && !isWaitWifi()) {
                            task.start();
                        } else {
                            LogUtil.error("ConcurrentTask", task + " is canceled/paused/waitwifi ,cancel to execute.");
                        }
                        return null;
                    }
                });
            }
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

    /**
     * Hook called after a subtask is recorded as finished and before the completion check.
     */
    protected void onTaskFinished(Task task, Object result) {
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

    private void handleTaskFinished(Task task, Object result) {
        if (task != null) {
            // Detaching first keeps any later progress from this subtask out of the weighted sum.
            task.removeCallback(this.callback);
            try {
                lock.writeLock().lock();
                finishedTasks.add(task);
            } finally {
                lock.writeLock().unlock();
            }
            onTaskFinished(task, result);
        }

        // Reached once per subtask result; buildResult runs on the call that completes the set,
        // and a canceled parent never delivers.
        if (!isCanceled() && isAllFinished()) {
            RESULT o = buildResult();
            this.deliverResult(o);
        }
    }

    @Override
    public void readExtraFromParcel(Parcel in) {
        // Re-adding through addTask reattaches the callback; finishedTasks is not restored, so
        // after unparceling every subtask counts as unfinished.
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
        // Writes all subtasks, finished ones included.
        TaskUtil.writeTaskListToParcel(new ArrayList<Task>(tasks), out);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Task> getTasks() {
        return tasks;
    }
}
