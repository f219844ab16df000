/*
 * Persists tasks as rows of serialized bytes keyed by task id, one table per table name in a
 * shared database. Each public call submits a ThreadPool job and returns at once, so saves,
 * deletes and loads run off the caller's thread. Loading deserializes every row, hands the
 * readable tasks to the callback, then deletes the rows that could not be read.
 */
package com.tencent.bible.task.dependence.orm;

import android.content.Context;

import com.tencent.bible.db.EntityManager;
import com.tencent.bible.db.EntityManagerFactory;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskUtil;
import com.tencent.bible.task.dependence.ITaskCacheManager;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.utils.thread.ThreadPool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TaskCacheManager implements ITaskCacheManager 
{
	private String tag="TaskCacheManager";
	
    private Context context;
    
    private EntityManager<TaskEntity> entityManager ;
	
	/**
	 * For tableName "download" the table is "task_entity_download" and the log tag becomes
	 * "TaskCacheManager_download".
	 */
	public TaskCacheManager(Context context,String tableName)
	{
        this.entityManager = EntityManagerFactory.getInstance(context, DATABASE_VESION, DATABASE_NAME, null, null)
                .getEntityManager(TaskEntity.class, TABLE_NAME_PREFIX+tableName);
        this.context=context.getApplicationContext();
        tag=tag+"_"+tableName;
	}
	
	@Override
	public void saveTasks(final Collection<Task> tasks) 
	{
		if(tasks != null)
		{
			ThreadPool.getInstance().submit(new ThreadPool.Job<Object>()
			{
				@Override
				public Object run(ThreadPool.JobContext jc)
				{
					List<TaskEntity> taskEntities = new ArrayList<TaskEntity>();
					
					// The collection is walked later on a pool thread, so callers should not
					// change it after this call.
					for (Task task : tasks)
					{
						taskEntities.add(toEntity(task));
					}
					
					entityManager.saveOrUpdateAll(taskEntities);
					
					return null;
				}
			});
		}
	}
	
	@Override
	public void saveTask(final Task task)
	{
		if(task != null)
		{
			ThreadPool.getInstance().submit(new ThreadPool.Job<Object>()
			{
				@Override
				public Object run(ThreadPool.JobContext jc)
				{
					entityManager.saveOrUpdate(toEntity(task));
					return null;
				}
			});
		}
	}

	/**
	 * 将TASK转成TaskEntity
	 * @param task
	 * @return
	 */
	private TaskEntity toEntity(Task task)
	{
		TaskEntity taskEntity = new TaskEntity();
		
		taskEntity.taskId = task.getTaskId();
		
		taskEntity.taskDatas =TaskUtil.serializeTask(task);
		
		return taskEntity;
	}
	
	
	/**
	 * 将TaskEntity转成Task
	 * @param entity
	 * @return
	 */
	private Task toTask(TaskEntity entity)
	{
		return TaskUtil.deserializeTask(entity.taskDatas);
	}
	
	@Override
	public void removeTask(final Task task) 
	{
		ThreadPool.getInstance().submit(new ThreadPool.Job<Object>()
		{
			@Override
			public Object run(ThreadPool.JobContext jc)
			{
				// The delete is given a freshly built entity carrying the task's id, which is the
				// entity's @Id field.
				TaskEntity taskEntity= toEntity(task);
				
				entityManager.delete(taskEntity);
				
				return null;
			}
		});
	}

	@Override
	public void loadTasks(final GetTaskCallback callback) 
	{
		if(callback!=null)
		{
			ThreadPool.getInstance().submit(new ThreadPool.Job<Object>() 
			{
				@Override
				public Object run(ThreadPool.JobContext jc)
				{
					List<TaskEntity> removeEntities=new ArrayList<TaskEntity>();
					
					// A null result from findAll is treated like an empty table and still yields
					// an empty callback list.
					List<TaskEntity> taskEntities = entityManager.findAll();
					
					List<Task> tasks=new ArrayList<Task>();
					
					if(taskEntities != null)
					{
						Task task= null;
						
						for (TaskEntity taskEntity : taskEntities)
						{
							try 
							{
								task = toTask(taskEntity);
							} 
							catch (Throwable e)
							{
								// In a debuggable build a deserialization failure is rethrown and
								// ends this job before the callback runs; otherwise it is logged
								// and the row is treated as unreadable.
								if(DebugUtil.isDebuggable(context)){throw e;}
								
								LogUtil.errorWithThrowable(tag,e.getMessage(),e);
								task = null;
							}
							// A null from deserialization counts as unreadable too, so that row is
							// queued for deletion instead of being returned.
							if(task!=null)
							{
								tasks.add(task);
							}
							else
							{
								//版本变更后,无法反序列化的task应该删除,下面是收集待删除对象
								removeEntities.add(taskEntity);
							}
						}
					}
					//回调
					callback.onTasksLoaded(tasks);
					
					// The callback has already run on the pool thread by now, so stale rows are
					// deleted only after the caller received the good tasks.
					if(removeEntities.size()>0)
					{
						LogUtil.info(tag,String.format("delete %d version change task entities", removeEntities.size()));
					}
					
					LogUtil.info(tag,"load tasks : "+tasks.size());
					
					//删除版本变更引起的task entities
					entityManager.deleteAll(removeEntities);
					
					return null;
				}
			});
		}
	}
	
	private static final int DATABASE_VESION= 1;
	private static final String TABLE_NAME_PREFIX = "task_entity_";
	private static final String DATABASE_NAME = "bible_task_db";
}
