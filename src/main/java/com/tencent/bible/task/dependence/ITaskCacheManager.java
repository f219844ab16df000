package com.tencent.bible.task.dependence;

import com.tencent.bible.task.Task;

import java.util.Collection;
import java.util.List;

/**
 * All three calls return at once; the database work runs later on another thread.
 */
public interface ITaskCacheManager
{
	/**
	 * 缓存tasks到数据库(异步)
	 * 
	 * @param tasks
	 */
	public void saveTasks(final Collection<Task> tasks);

	/**
	 * 缓存单个task到数据库(异步)
	 * 
	 * @param task
	 */
	public void saveTask(Task task);

	/**
	 * 从数据库移除指定task(异步)
	 * 
	 * @param task
	 */
	public void removeTask(Task task);

	/**
	 * 从数据库加载tasks(异步)
	 * 
	 * @param callback
	 */
	public void loadTasks(GetTaskCallback callback);

	/**
	 * 异步接口
	 * 
	 */
	public interface GetTaskCallback
	{
		/**
		 * In TaskCacheManager this runs on a pool thread, and the list is never null but may be
		 * empty.
		 */
		public void onTasksLoaded(List<Task> tasks);
	}
}
