/*
 * Cache manager that keeps nothing: saves and removals are ignored, and loadTasks answers at once
 * with null, which callers read as no stored tasks.
 */
package com.tencent.bible.task;

import com.tencent.bible.task.dependence.ITaskCacheManager;

import java.util.Collection;

class NoOpTaskCacheManager implements ITaskCacheManager {

    @Override
    public void saveTask(Task task) {

    }

    @Override
    public void saveTasks(Collection<Task> tasks) {

    }

    @Override
    public void removeTask(Task task) {

    }

    @Override
    public void loadTasks(GetTaskCallback callback) {
        if (callback != null) {
            callback.onTasksLoaded(null);
        }
    }
}
