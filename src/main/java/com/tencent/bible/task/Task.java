/*
 * Holds the state of one unit of work run by TaskManager: a status code, priority, progress, error
 * details and whether it may run on mobile data. The package-private transitions (enqueue,
 * waitWifi, start, complete, fail, cancel) set the status, post the old and new values to
 * callbacks on the shared ThreadPool, then call an overridable hook. Subclasses do their work from
 * onStart and report through setProgress, deliverResult and setError. Each of these calls the
 * manager callback first and then a copy of the listeners added with addCallback. writeToParcel
 * and readFromParcel store the common fields in a fixed order, then subclass extras, and
 * getVersion guards that layout.
 */
package com.tencent.bible.task;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.bible.utils.thread.ThreadPool;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Task<RESULT> {

    /**
     * The value drives both sorting and storage; TaskManager's comparator runs higher values
     * first, so HIGH starts before DEFAULT and LOW.
     */
    public static enum Priority {
        HIGH(1),
        DEFAULT(0),
        LOW(-1);

        int value;

        Priority(int value) {
            this.value = value;
        }
    }

    /**
     * Shared by every Task in the process, so two tasks built in the same millisecond still get
     * distinct IDs.
     */
    private static AtomicInteger idGenerator = new AtomicInteger();

    /**
     * The single callback installed by TaskManager when the task enters its list and set to null
     * on removal; it is notified before the listeners in callbacks.
     */
    private ITaskCallback callback;
    /**
     * Extra listeners from addCallback; notifications walk copies, so a listener may add or remove
     * listeners while being notified.
     */
    private ArrayList<ITaskCallback> callbacks = new ArrayList<>();
    private Priority priority = Priority.DEFAULT;
    private float progress;
    private int errorCode;
    private String errorMessage;

    // 状态值：0 空闲，1 排队，2 暂停，3 运行中，4 成功，5 失败，6 取消，7 等待WIFI
    private int status = 0;

    private String taskId;

    /**
     * volatile so a change made on one thread is seen by the manager's network and worker threads.
     */
    private volatile boolean supportMobileNetwork = true;  // 是否支持使用移动网络执行

    public Task() {
        String prefix = "auto-task-id-";
        int id = idGenerator.getAndIncrement();
        long now = System.currentTimeMillis();
        // Example: the fourth task built in the process gets "auto-task-id-3-" followed by the
        // current time in milliseconds.
        taskId = String.format("%s%d-%d", prefix, id, now);
    }

    public void setTaskId(String taskId) {
        // Null or empty IDs are ignored, so the generated ID stays in place.
        if (TextUtils.isEmpty(taskId)) return;
        this.taskId = taskId;
    }

    /**
     * Field order must match readFromParcel exactly: version, ID, priority value, status, mobile
     * flag as 1 or 0, then subclass extras.
     */
    public void writeToParcel(Parcel dest) {
        dest.writeInt(getVersion());
        dest.writeString(getTaskId());
        dest.writeInt(priority.value);
        dest.writeInt(status);
        dest.writeInt(supportMobileNetwork? 1: 0);
        writeExtraToParcel(dest);
    }

    public void readFromParcel(Parcel src) {
        int version = src.readInt();
        // A stored task whose version differs from the current getVersion is rejected with
        // RuntimeException; TaskUtil.readTaskFromParcel turns that into a null task.
        if (getVersion() != version) {
            throw new RuntimeException("Task version changed.");
        }
        taskId = src.readString();
        int priorityVal = src.readInt();
        // Only 1 and -1 are matched; 0 or any other value leaves the field as it was, which is
        // DEFAULT on a freshly built task.
        if (Priority.HIGH.value == priorityVal) {
            priority = Priority.HIGH;
        } else if (Priority.LOW.value == priorityVal) {
            priority = Priority.LOW;
        }
        // Status is restored raw, without notifying callbacks or running any hook.
        status = src.readInt();
        supportMobileNetwork = src.readInt() == 1;
        readExtraFromParcel(src);
    }

    /**
     * Subclasses that store extra fields override both this and writeExtraToParcel, reading fields
     * back in the same order they were written.
     */
    public void readExtraFromParcel(Parcel src) {
        return;
    }

    public void writeExtraToParcel(Parcel dest) {
        return;
    }

    /**
     * Raising this makes previously stored tasks of the class fail to load, which keeps a changed
     * extra-field layout from being misread.
     */
    public int getVersion() {
        return 2;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * 标识此任务是否支持使用移动网络执行，对于必须使用WIFI执行的任务，会有以下限制：
     * <li>如果网络环境不支持移动网络，但是此任务的状态是 STATUS_QUEUE
     * 或者 STATUS_WAIT_WIFI，此时会将状态改为 STATUS_WAIT_WIFI。</li>
     * <li>上面设置了STATUS_WAIT_WIFI的任务仍处于排队中，
     * 在再次连接到WIFI网络后会被取出执行。</li>
     */
    public void setSupportMobileNetwork(boolean supportMobileNetwork) {
        this.supportMobileNetwork = supportMobileNetwork;
    }

    /**
     * 获取任务是否支持使用移动网络执行的标志，任务状态为 STATUS_RUNNING 并且此方法返回
     * false 的任务在移动网络下会被任务调度器切换为 STATUS_WAIT_WIFI。
     * 为 STATUS_WAIT_WIFI 的任务会在WIFI恢复连接时出发继续执行。
     */
    public boolean isSupportMobileNetwork() {
        return this.supportMobileNetwork;
    }

    //========================= 状态变化 ================================

    void setCallback(ITaskCallback callback) {
        // Package-private so only TaskManager swaps the manager callback; null detaches it.
        this.callback = callback;
    }

    /**
     * Each transition sets the status, posts the change for asynchronous notification, then runs
     * its hook synchronously on the calling thread, so the hook may run before any callback sees
     * the change.
     */
    void enqueue() {
        int oldStatus = this.status;
        this.status = 1;
        notifyStatusChanged(oldStatus, status);
        onQueued();
    }

    void waitWifi() {
        int oldStatus = this.status;
        this.status = 7;
        notifyStatusChanged(oldStatus, status);
        onWaitWifi();
    }

    public boolean isWaitWifi() {
        return this.status == 7;
    }

    public boolean isQueuing() {
        // Status 7 counts as queuing, so findNextTask still considers tasks waiting for Wi-Fi and
        // can start them once Wi-Fi is available.
        return (this.status == 1)
                || (this.status == 7);
    }

    // 这个函数由 TaskManager 才能调用到，其他人调用不了
    void start() {
        int oldStatus = this.status;
        this.status = 3;
        notifyStatusChanged(oldStatus, status);
        onStart();
    }

    public boolean isRunning() {
        return this.status == 3;
    }

    void reset() {
        // Unlike the other transitions, this notifies no callback and runs no hook; TaskManager
        // uses it when restoring loaded tasks.
        this.status = 0;
    }

    public boolean isIdle() {
        return this.status == 0;
    }

    public boolean isPaused() {
        return this.status == 2;
    }

    void complete(RESULT result) {
        int oldStatus = this.status;
        this.status = 4;
        notifyStatusChanged(oldStatus, status);
        onSuccess(result);
    }

    public boolean isCompleted() {
        return this.status == 4;
    }

    void fail() {
        int oldStatus = this.status;
        this.status = 5;
        notifyStatusChanged(oldStatus, status);
        onFail();
    }

    public boolean isFailed() {
        return this.status == 5;
    }

    void cancel() {
        int oldStatus = this.status;
        this.status = 6;
        notifyStatusChanged(oldStatus, status);
        onCancel();
    }

    /**
     * Listeners run asynchronously on the default pool and get the status captured at call time,
     * not the field value when the job runs. Nothing is submitted when neither the manager callback
     * nor a listener added with addCallback is set.
     */
    private void notifyStatusChanged(int oldStatus, final int newStatus) {
        // The copy is taken on the caller's thread, so addCallback or removeCallback calls made
        // afterwards do not change who hears this change.
        ArrayList<ITaskCallback> listeners = new ArrayList<>(callbacks);
        if (listeners.size() > 0 || callback != null) {
            final ArrayList<ITaskCallback> snapshot = listeners;
            ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() {

                @Override
                public Object run(ThreadPool.JobContext jc) {
                    ITaskCallback current = callback;
                    if (current != null) {
                        current.onStateChanged(Task.this, newStatus);
                    }
                    for (ITaskCallback listener : snapshot) {
                        listener.onStateChanged(Task.this, newStatus);
                    }
                    return null;
                }
            });
        }
    }

    public boolean isCanceled() {
        return this.status == 6;
    }

    protected void onWaitWifi() {
    }

    protected void onQueued() {
    }

    protected void onPrepare() {
    }

    /**
     * 这里的回调，是由 TaskManager 的线程池执行。
     * 为同步操作。
     */
    protected void onStart() {
    }

    protected void onCancel() {
    }

    protected void onSuccess(RESULT result) {
    }

    protected void onFail() {
    }

    public boolean isNetworkError() {
        // -1、-2 以及 -39999 到 -30000 之间的错误码视为网络错误
        return isFailed() && (errorCode == -1
                || errorCode == -2
                || (errorCode >= -39999 && errorCode <= -30000));
    }

    public String getTaskType() {
        return "";
    }


    public long getWeight() {
        return 1;
    }

    public int getStatus() {
        return status;
    }

    public Priority getPriority() {
        return priority;
    }

    //==================== 回调方法 =====================

    protected final void setProgress(float progress) {
        // The value is stored, then reported synchronously on the caller's thread: manager
        // callback first, then a copy of the listeners.
        this.progress = progress;
        ITaskCallback current = this.callback;
        if (current != null) {
            current.onProgress(this, progress);
        }
        if (callbacks != null) {
            ArrayList<ITaskCallback> list = new ArrayList<>(callbacks);
            for (ITaskCallback callback : list) {
                if (callback != null) {
                    callback.onProgress(this, progress);
                }
            }
        }
    }

    public float getProgress() {
        return progress;
    }

    /**
     * 任务的最后处理阶段，即到了设置回调结果
     */
    protected final void deliverResult(RESULT result) {
        // The manager callback hears the result first; with TaskManager that removes the task from
        // its list and starts the next one before complete() sets status 4 and calls onSuccess.
        ITaskCallback current = this.callback;
        if (current != null) {
            current.onResult(this, result);
        }
        if (callbacks != null) {
            complete(result);  // 需要先设置 complete
            ArrayList<ITaskCallback> list = new ArrayList<>(callbacks);
            for (ITaskCallback callback : list) {
                if (callback != null) {
                    callback.onResult(this, result);
                }
            }
        }
        // Listeners added with addCallback are dropped after one result, so a rerun must add them
        // again; the error fields return to 0 and null.
        clearCallbacks();
        errorCode = 0;
        errorMessage = null;

    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    protected final void setError(int code, String msg) {
        // Same order as deliverResult: manager callback, then fail() sets status 5 and runs
        // onFail, then the listeners; here the listeners are kept.
        ITaskCallback current = this.callback;
        if (current != null) {
            current.onError(this, code, msg);
        }
        if (callbacks != null) {
            fail();  // 需要先设置 fail
            ArrayList<ITaskCallback> list = new ArrayList<>(callbacks);
            for (ITaskCallback callback : list) {
                if (callback != null) {
                    callback.onError(this, code, msg);
                }
            }
        }
        // The code is stored only after every callback has run, so getErrorCode or isNetworkError
        // read inside those callbacks still see the previous value.
        errorCode = code;
        errorMessage = msg;
    }

    /**
     * 添加一个任务状态回调
     */
    public void addCallback(ITaskCallback callback) {
        // The duplicate check uses equals, so a listener registered twice is notified once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(ITaskCallback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    private void clearCallbacks() {
        if (callbacks != null) {
            callbacks.clear();
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "taskId='" + taskId + '\'' +
                ", mSupportMobileNetwork=" + supportMobileNetwork +
                ", mStatus=" + status +
                ", mPriority=" + priority +
                '}';
    }
}
