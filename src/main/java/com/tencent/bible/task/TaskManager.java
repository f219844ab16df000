/*
 * Keeps a priority-sorted list of tasks and starts queued ones on its own worker pool.
 * startNextTask submits another start only while fewer than maxRunning tasks are running. Tasks
 * added before the cache manager reports its stored tasks are parked in pendingTasks and re-added
 * once loading ends. Each listed task gets taskCallback, which fills a freed slot on result or
 * error, forwards progress to TaskListeners and has the cache manager save status changes other
 * than success. Network changes re-queue tasks whose last failure was a network error and move
 * running tasks barred from mobile data to wait for Wi-Fi.
 */
package com.tencent.bible.task;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.task.dependence.ITaskCacheManager;
import com.tencent.bible.task.dependence.TaskDependence;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TaskManager {

    /**
     * Each method is called synchronously on the thread that raised the event, such as a task
     * reporting progress or a caller of addTask.
     */
    public interface TaskListener {
        void onTasksChanged(List<Task> taskList);
        void onTaskAdded(Task task);
        void onTaskError(Task task);
        void onTaskProgress(Task task, float percentage);
    }

    private Context appContext;
    /**
     * Re-sorted with priorityComparator on every insert and on load; access goes through lock, and
     * the load callback replaces the whole list.
     */
    private ArrayList<Task> tasks = new ArrayList<>(5);
    /**
     * Tasks added before loading finished; they are replayed through addTask once loaded is true.
     */
    private final List<Task> pendingTasks = new ArrayList<>();
    private int maxRunning = 5;
    private ThreadPool workerPool = new ThreadPool("task-manager", 1, 1);
    /**
     * Set once loading reports back; addTask reads it from any thread, hence volatile.
     */
    private volatile boolean loaded;
    /**
     * When true at load completion, restored idle tasks are queued automatically.
     */
    private volatile boolean idleQueuePending;
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Changed under the manager's monitor in addListener and removeListener; notifications iterate
     * over copies.
     */
    private HashSet<TaskListener> listeners = new HashSet<>();
    private ITaskCacheManager cacheManager;

    private NetworkUtil.NetStatusListener networkListener = new NetworkUtil.NetStatusListener() {
        @Override
        public void onNetStatusChanged(String nowNetwork, String lastNetwork) {
            onNetworkChanged();
        }
    };

    /**
     * Descending by priority value, so HIGH (1) sorts before LOW (-1) and findNextTask meets higher
     * values first. Collections.sort is stable, so equal priorities keep insertion order.
     */
    private Comparator<Task> priorityComparator = new Comparator<Task>() {
        @Override
        public int compare(Task lhs, Task rhs) {
            if (lhs.getPriority().value == rhs.getPriority().value) {
                return 0;
            }
            return lhs.getPriority().value > rhs.getPriority().value ? -1 : 1;
        }
    };

    private ITaskCallback taskCallback = new ITaskCallback() {

        @Override
        public void onProgress(Task task, float progress) {
            notifyProgress(task, progress);
        }

        @Override
        public void onResult(Task task, Object result) {
            // On success the task leaves the list, which also saves the list without it; a freed
            // slot is filled, and listeners hear about it through onTaskAdded.
            removeFromList(task);
            startNextTask();

            notifyTaskAdded(task);
        }

        @Override
        public void onError(Task task, int errCode, String errMsg) {
            // A failed task stays in the list with status 5, so a later network change or addTask
            // can queue it again.
            startNextTask();
            notifyTaskError(task);
        }

        @Override
        public void onStateChanged(Task task, int status) {
            // Changes other than success are saved one task at a time; the success path saves the
            // whole list through removeFromList instead.
            if (status != 4) { // 除了成功状态
                cacheManager.saveTask(task);
            }
        }
    };

    public TaskManager(Context context, boolean persistent, String filePath) {
        this.appContext = context.getApplicationContext();
        // With persistent false, the no-op store calls back at once with null, so loaded is
        // already true before the constructor returns.
        if (persistent) {
            cacheManager = TaskDependence.create(context, filePath);
        } else {
            cacheManager = new NoOpTaskCacheManager();
        }
        cacheManager.loadTasks(new ITaskCacheManager.GetTaskCallback() {
            @Override
            public void onTasksLoaded(List<Task> loadedTasks) {
                if (loadedTasks != null) {
                    tasks = new ArrayList<>(loadedTasks);
                    Collections.sort(tasks, priorityComparator);
                    for (Task task : loadedTasks) {
                        task.setCallback(taskCallback);
                        // Failed tasks keep status 5 so isNetworkError can re-queue them later;
                        // any other status, including one saved while running, becomes idle and
                        // waits to be queued.
                        if (!task.isFailed()) {
                            task.reset();
                        }
                        LogUtil.info("TaskManager", "task [taskId:" + task.getTaskId() + " | taskState:" + task.getStatus() + "]");
                    }
                }
                loaded = true;
                // Pending tasks are re-added only after loaded is set, so addTask takes the normal
                // path instead of parking them again.
                List<Task> copyPendingTasks = new ArrayList<>(pendingTasks);
                LogUtil.info("TaskManager", "datas loaded , try to submit pending task. task size:" + tasks.size() + " | pending size:" + pendingTasks.size());
                for (Task task : copyPendingTasks) {
                    addTask(task);
                }
                if (idleQueuePending) {
                    queueIdleTasks();
                }
            }
        });
        NetworkUtil.addNetStatusListener(context, networkListener);
    }

    private void onNetworkChanged() {
        List<Task> taskList;
        try {
            // Snapshot taken under the read lock so the transitions, which post callbacks and run
            // hooks, happen without holding it.
            lock.readLock().lock();
            taskList = new ArrayList<>(tasks);
        } finally {
            lock.readLock().unlock();
        }

        for (Task task : taskList) {
            // Example on mobile data: a task allowed on mobile that failed with -30001 is queued
            // again, and a running task not allowed on mobile moves to status 7; on another
            // connection only network-error failures are queued; with no network nothing changes.
            if (NetworkUtil.isMobileNetwork(appContext)) {
                if (task.isSupportMobileNetwork()) {
                    if (task.isNetworkError()) {
                        task.enqueue();
                        LogUtil.info("TaskManager", task + " change status to queue as last failed by network[m].");
                    }
                } else {
                    if (task.isRunning()) {
                        task.waitWifi();
                        LogUtil.info("TaskManager", task + " change status to wait wifi.");
                    }
                }
            } else if (NetworkUtil.isNetworkAvailable(appContext)) {
                if (task.isNetworkError()) {
                    task.enqueue();
                    LogUtil.info("TaskManager", task + " change status to queue as last failed by network[wifi].");
                }
            }
        }
        // Nothing is started while the network is down.
        if (NetworkUtil.isNetworkAvailable(appContext)) {
            LogUtil.info("TaskManager", "start retriveNextTask");
            startNextTask();
        }
    }

    private void queueIdleTasks() {
        List<Task> taskList;
        try {
            lock.readLock().lock();
            taskList = new ArrayList<>(tasks);
        } finally {
            lock.readLock().unlock();
        }
        for (Task task : taskList) {
            // Only status 0 tasks are queued; failed, paused and other tasks keep their status.
            if (task.isIdle()) {
                LogUtil.info("TaskManager", "Change task [taskId:" + task.getTaskId() + "] from idle to queue.");
                task.enqueue();
            }
        }
        startNextTask();
    }

    public void addTask(Task task) {
        // Non-null tasks arriving before loading finishes are parked; null is ignored in both
        // phases.
        if (!loaded && task != null) {
            LogUtil.info("TaskManager", "add a task to pending list (data not init) task size:" + tasks.size());
            pendingTasks.add(task);
            return;
        }

        if (task == null) {
            return;
        }
        boolean changed = false;
        try {
            lock.writeLock().lock();
            // Membership uses equals. An equal listed task is replaced and re-queued only if it is
            // canceled, failed, paused or idle; a queued, running, Wi-Fi-waiting or completed one
            // is left alone and nothing starts.
            if (tasks.contains(task)) {
                ArrayList<Task> tasksCopy = new ArrayList<>(tasks);
                for (Task ltask : tasksCopy) {
                    if (task.equals(ltask)) {
                        if (ltask.isCanceled() || ltask.isFailed()
                                || ltask.isPaused() || ltask.isIdle()) {
                            tasks.remove(ltask);
                            insertTask(task);
                            changed = true;
                            LogUtil.info("TaskManager", "change exist task status " + ltask.getStatus() + " to STATUS_QUEUE ");
                        }
                        break;
                    }
                }
            } else {
                insertTask(task);
                changed = true;
            }
        } finally {
            lock.writeLock().unlock();
        }
        // enqueue and startNextTask run after the write lock is released, so the status change and
        // scheduling happen outside it.
        if (changed) {
            task.enqueue();
            startNextTask();
        }
    }

    /**
     * Caller must hold the write lock; listeners and the cache save run while it is still held.
     */
    private void insertTask(Task task) {
        tasks.add(task);
        Collections.sort(tasks, priorityComparator);
        task.setCallback(taskCallback);
        notifyTasksChanged();
    }

    /**
     * 寻找下一个待执行的 task
     */
    private Task findNextTask() {
        try {
            lock.readLock().lock();
            // The first match in priority order wins, so among queuing tasks HIGH starts before
            // DEFAULT and LOW.
            for (Task task : tasks) {
                if (task.isQueuing()) {
                    if (task.isSupportMobileNetwork() || NetworkUtil.isWifi(appContext)) {
                        return task;
                    } else {
                        // The task stays queuing in status 7 and is passed over, and the loop goes
                        // on to later tasks.
                        task.waitWifi();
                        LogUtil.info("TaskManager", task + " is queuing but not support to execute in mobile network.");
                    }
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return null;
    }

    private int countRunning() {
        int counts = 0;
        try {
            lock.readLock().lock();
            for (Task task : tasks) {
                if (task.isRunning()) {
                    ++counts;
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return counts;
    }

    private void startNextTask() {
        // One call starts at most one task; more slots are filled by later calls from results,
        // errors, cancels and network changes.
        if (countRunning() < maxRunning) {
            final Task next = findNextTask();
            if (next != null) {
                workerPool.submit(new ThreadPool.Job<Object>() {
                    @Override
                    public Object run(ThreadPool.JobContext jobContext) {
                        // Two calls can pick the same task before either job runs; the first job
                        // starts it, so the second finds it no longer queuing and looks for
                        // another. A task canceled in between is skipped the same way.
                        if (!next.isQueuing()) {
                            startNextTask();
                            return null;
                        }
                        // onPrepare and start run on the worker pool, and start calls onStart
                        // synchronously there.
                        next.onPrepare();
                        next.start();
                        return null;
                    }
                });
            } else {
                LogUtil.info("TaskManager", "There's no nextTask to execute.");
            }
        }
    }

    public synchronized void addListener(TaskListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(TaskListener listener) {
        listeners.remove(listener);
    }

    public void cancelTask(Task task) {
        cancelAndRemoveTask(task);
    }

    /**
     * Removal comes first, so the task's callback is cleared and taskCallback does not save the
     * cancel status change; startNextTask then fills the freed slot.
     */
    public void cancelAndRemoveTask(Task task) {
        if (task != null) {
            removeFromList(task);
            task.cancel();
            startNextTask();
        }
    }

    private void removeFromList(Task task) {
        try {
            lock.writeLock().lock();
            tasks.remove(task);
        } finally {
            lock.writeLock().unlock();
        }
        // Detaching the callback stops later progress, results or state changes of this task from
        // reaching the manager.
        task.setCallback(null);
        notifyTasksChanged();
    }

    /**
     * 调整任务状态，设置为 STATUS_QUEUE ，等待任务管理器去执行，
     * 此时不改变任务是否允许使用移动网络的设置，如果需要允许可以参看 {@link #enqueueTaskAllowingMobile(Task, boolean)}
     */
    public void enqueueTask(Task task) {
        enqueueTaskAllowingMobile(task, false);
    }

    /**
     * 调整任务状态，设置为 STATUS_QUEUE ，等待任务管理器去执行，
     * @param allowMobile 为 true 时设置任务允许使用手机流量执行
     */
    public void enqueueTaskAllowingMobile(Task task, boolean allowMobile) {
        if (task != null) {
            // The task is not checked against the list: one never added is marked queued, but
            // findNextTask never sees it. The mobile flag is set before startNextTask, so the next
            // pick already sees it.
            task.enqueue();
            if (allowMobile) {
                task.setSupportMobileNetwork(true);
            }
            startNextTask();
        }
    }

    public Task findTaskById(String taskId) {
        // Null or empty IDs return null without scanning; otherwise a linear scan returns the
        // first task with that ID.
        if (!TextUtils.isEmpty(taskId)) {
            try {
                lock.readLock().lock();
                for (Task task : tasks) {
                    if (task != null && taskId.equals(task.getTaskId())) {
                        return task;
                    }
                }
            } finally {
                lock.readLock().unlock();
            }
        }
        return null;
    }

    public List<Task> getTasks() {
        // Returns a copy, so changes to the returned list do not reach the manager.
        return tasks != null ? new ArrayList<>(tasks) : null;
    }

    private void notifyTaskAdded(Task task) {
        ArrayList<TaskListener> list = new ArrayList<>(listeners);
        for (TaskListener listener : list) {
            if (listener != null) {
                listener.onTaskAdded(task);
            }
        }
    }

    private void notifyTaskError(Task task) {
        ArrayList<TaskListener> list = new ArrayList<>(listeners);
        for (TaskListener listener : list) {
            if (listener != null) {
                listener.onTaskError(task);
            }
        }
    }

    private void notifyTasksChanged() {
        // Listeners and the store all get the same snapshot, and every list change is saved in
        // full.
        HashSet<TaskListener> tempListeners = new HashSet<>(listeners);
        ArrayList<Task> taskList = new ArrayList<>(tasks);
        for (TaskListener listener : tempListeners) {
            listener.onTasksChanged(taskList);
        }
        cacheManager.saveTasks(taskList);
    }

    private void notifyProgress(Task task, float percentage) {
        List<TaskListener> listenersCopy = new ArrayList<>(listeners);
        for (TaskListener listener : listenersCopy) {
            if (listener != null) {
                listener.onTaskProgress(task, percentage);
            }
        }
    }
}
