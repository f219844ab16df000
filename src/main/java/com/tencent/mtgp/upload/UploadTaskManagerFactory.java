/*
 * Keeps one TaskManager per category and user, created on first request and reused afterwards,
 * inside an app-wide singleton that holds the application context.
 */
package com.tencent.mtgp.upload;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.task.TaskManager;
import com.tencent.mtgp.login.LoginManager;

import java.util.HashMap;

public class UploadTaskManagerFactory {
    private volatile static UploadTaskManagerFactory instance = null;

    private final HashMap<String, TaskManager> taskManagers = new HashMap<>();

    private Context context;

    private UploadTaskManagerFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UploadTaskManagerFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadTaskManagerFactory.class) {
                if (instance == null) {
                    instance = new UploadTaskManagerFactory(context);
                }
            }
        }

        return instance;
    }

    /**
     * The key joins category and user id, so "photo" and 42 give "photo_42". An empty or null
     * category returns null. The second lookup under the lock stops two threads from creating
     * managers for the same key. allowMobile applies only when a manager is first created, and
     * later calls get the existing one whatever they pass.
     */
    public TaskManager getTaskManager(String taskMgrCategoryName, long userId, boolean allowMobile) {
        TaskManager taskMgr = null;
        if (!TextUtils.isEmpty(taskMgrCategoryName)) {
            String taskMgrName = taskMgrCategoryName + "_" + userId;
            taskMgr = taskManagers.get(taskMgrName);
            if (taskMgr == null) {
                synchronized (taskManagers) {
                    taskMgr = taskManagers.get(taskMgrName);
                    if (taskMgr == null) {
                        taskMgr = new TaskManager(context, allowMobile, taskMgrName);
                        taskManagers.put(taskMgrName, taskMgr);
                    }
                }
            }
        }

        return taskMgr;
    }

    /**
     * 获取通用任务管理器
     */
    public TaskManager getCommonTaskManager() {
        // Passes false for allowMobile, while getPhotoTaskManager passes true.
        return getTaskManager("common", LoginManager.getInstance().getCurrentUserId(), false);
    }

    /**
     * 获取图片任务管理器
     */
    public TaskManager getPhotoTaskManager() {
        return getTaskManager("photo", LoginManager.getInstance().getCurrentUserId(), true);
    }
}
