/*
 * Builds the ORM-backed ITaskCacheManager, giving each table name its own task table.
 */
package com.tencent.bible.task.dependence;

import android.content.Context;

import com.tencent.bible.task.dependence.orm.TaskCacheManager;

public class TaskDependence 
{
	public static ITaskCacheManager create(Context context,String tableName)
	{
		return new TaskCacheManager(context,tableName);
	}
}
