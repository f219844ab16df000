/*
 * Converts tasks to and from Android Parcels. A task is written as its class name followed by
 * Task.writeToParcel, and read back by creating that class reflectively and calling
 * readFromParcel. Lists are a count followed by that many entries, and single tasks travel as
 * marshalled parcel bytes.
 */
package com.tencent.bible.task;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.bible.utils.log.LogUtil;

import java.util.ArrayList;

public class TaskUtil {

    private TaskUtil() {}

    /**
     * 输出序列化单个 Task
     */
    public static byte[] serializeTask(Task t) {
        byte[] buff = null;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.setDataPosition(0);
            writeTaskToParcel(t, parcel);
            // If writing throws, the error is logged and null is returned; the parcel is recycled
            // either way.
            buff = parcel.marshall();
        } catch (Throwable e) {
            LogUtil.errorWithThrowable("TaskUtil", e.getMessage(), e);
        } finally {
            parcel.recycle();
        }
        return buff;
    }

    public static void writeTaskToParcel(Task task, Parcel dest) {
        if (task != null) {
            // The class name goes first so the reader knows which class to create; a null task
            // writes a null name and reads back as null.
            dest.writeString(task.getClass().getName());
            task.writeToParcel(dest);
        } else {
            dest.writeString(null);
        }
    }

    /**
     * 输出序列化 Task list
     */
    public static void writeTaskListToParcel(ArrayList<Task> tasks, Parcel dest) {
        // Null and empty lists both write 0, which readTaskListFromParcel returns as null rather
        // than an empty list.
        if (tasks != null && tasks.size() > 0) {
            dest.writeInt(tasks.size());
            for (Task task : tasks) {
                writeTaskToParcel(task, dest);
            }
        } else {
            dest.writeInt(0);
        }
    }

    /**
     * 解析反序列化的单个 task
     */
    public static Task deserializeTask(byte[] data) {
        Task t = null;
        if (data != null) {
            Parcel parcel = Parcel.obtain();
            try {
                // Errors from unmarshalling are not caught here, while readTaskFromParcel catches
                // its own errors.
                parcel.unmarshall(data, 0, data.length);
                parcel.setDataPosition(0);
                t = readTaskFromParcel(parcel);
            } finally {
                parcel.recycle();
            }
        }
        return t;
    }

    /**
     * Needs a public no-argument constructor on the named class. If readFromParcel fails, null is
     * returned, and the rest of a list stream may be misaligned.
     */
    public static Task readTaskFromParcel(Parcel in) {
        Task task = null;
        String classname = in.readString();
        if (!TextUtils.isEmpty(classname)) {
            try {
                task = (Task) Class.forName(classname).newInstance();
            } catch (Throwable e) {
                LogUtil.errorWithThrowable("TaskUtil", e.getMessage(), e);
                task = null;
            }
            if (task != null) {
                try {
                    task.readFromParcel(in);
                } catch (Throwable e) {
                    LogUtil.errorWithThrowable("TaskUtil", e.getMessage(), e);
                    task = null;
                }
            }
        }
        return task;
    }

    /**
     * 解析反序列化的 task list
     */
    public static ArrayList<Task> readTaskListFromParcel(Parcel in) {
        int count = in.readInt();
        ArrayList<Task> tasks = null;
        // A count of 0 or less gives null; entries that fail to read are skipped, so the result
        // can hold fewer tasks than count.
        if (count > 0) {
            tasks = new ArrayList<>(count);
            for (int i = 0; i < count; ++i) {
                Task task = readTaskFromParcel(in);
                if (task != null) {
                    tasks.add(task);
                }
            }
        }
        return tasks;
    }
}
