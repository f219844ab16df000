/*
 * Base for runnable network tasks that carry a request, a response and a requester, and report
 * status changes to registered observers. addObserver and removeObserver change the observer list
 * under the write lock. Notification copies the list under the read lock and then calls observers
 * on that copy without holding the lock, so a callback may add or remove observers. A numeric
 * status code selects which TaskObserver callback runs.
 */
package com.tencent.bible.net.download.multiplex.task;

import com.tencent.bible.net.download.multiplex.dependence.DownloaderLog;
import com.tencent.bible.net.download.multiplex.http.MttRequest;
import com.tencent.bible.net.download.multiplex.http.MttResponse;
import com.tencent.bible.net.download.multiplex.http.Requester;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class Task implements Runnable {

	public int flags = 0;

	protected int index = -1;

	private boolean paused = false;

	/**
	 * Status code read by notifyCurrentStatus; going by the log text in notifyObservers, 0 means
	 * created, 1 started, 2 progress, 3 completed, 4–5 failed and 6–7 cancelled.
	 */
	public byte status = 0;

	public byte priority;

	protected MttRequest request;

	protected MttResponse response;

	protected boolean done = false;

	protected List<TaskObserver> observers;

	protected Requester requester;

	private boolean running = false;
	
	private ReadWriteLock lock = new ReentrantReadWriteLock();
	
	private int requestId;
	
	public byte getStatus()
	{
		return this.status;
	}
	
	
	public void setRunning(boolean isRunning) {
		this.running = isRunning;
	}

	/**
	 * Stores the requester's id when the response arrives, or 0 with no requester, so the id stays
	 * with the task after releaseRequester clears the requester.
	 */
	public void setResponse(MttResponse response) {
		this.response = response;
		if(this.requester != null)
			this.requestId = this.requester.getRequestId();
		else
			this.requestId = 0;
	}
	
	public void addFlags(int newFlag) {
		this.flags |= newFlag;
	}
	/**
	 * Adds the sizes of whichever of request and response are present; with neither set the result
	 * is 0.
	 */
	public int getTotalSize() {

		int totalSize = 0;
		if (request != null)
			totalSize += request.getSize();
		if (response != null)
			totalSize += response.getSize();

		return totalSize;
	}


	public String getLabel() {
		return "";
	}

	public boolean isDone() {
		return done;
	}
	/**
	 * The field is nulled after release, so a second call does nothing.
	 */
	protected void releaseRequester() {
		if (requester != null && requester.needBackWriteCookie) {
			DownloaderLog.debug("Task", "[Task] BackWrite Cookie");
		}
		if (requester != null) {
			requester.release();
			requester = null;
		}
	}
	protected void notifyCurrentStatus()
	{
		if( paused )
			;
		notifyObservers(status);
	}
	
	/**
	 * The returned list is never null: if copying fails, for example while observers is still
	 * null, the error is logged and an empty list is returned.
	 */
	private ArrayList<TaskObserver> copyObservers()
	{
		ArrayList<TaskObserver> copy = null;
		try {
			this.lock.readLock().lock();
			copy = new ArrayList<TaskObserver>(observers);
		} catch (Exception e) {
			DownloaderLog.error("Task", e.getMessage(), e);
		}finally{
			this.lock.readLock().unlock();
		}
		return (copy != null ? copy:new ArrayList<TaskObserver>());
	}
	
	public void dispatchExtEvent()
	{
		if( observers != null )
		{
			ArrayList<TaskObserver> copy = copyObservers();
			for( TaskObserver observer : copy )
				observer.onTaskExtEvent(this);
		}
	}

	/**
	 * Runs one callback per observer on a snapshot. Any exception, including one thrown by an
	 * observer, is logged and ends that round, so later observers in the copy are skipped. Codes
	 * outside 0–7 do nothing.
	 */
	protected void notifyObservers(int state) {
		if (observers != null) {
			try {
				ArrayList<TaskObserver> copy = copyObservers();

				switch (state) {
				case 0:
					DownloaderLog
							.info("Task",
									"[Task] ObserverEvent status : TASK_STATUS_CREATED");
					for (TaskObserver observer : copy) {
						observer.onTaskCreated(this);
					}
					break;

				case 1:
					DownloaderLog
							.info("Task",
									"[Task] ObserverEvent status : TASK_STATUS_STARTED");
					for (TaskObserver observer : copy) {
						observer.onTaskStarted(this);
					}
					break;

				case 2:
					for (TaskObserver observer : copy) {
						observer.onTaskProgress(this);
					}
					break;

				case 3:
					DownloaderLog
							.info("Task",
									"[Task] ObserverEvent status : TASK_STATUS_COMPLETED");
					for (TaskObserver observer : copy) {
						observer.onTaskCompleted(this);
					}
					break;

				// Failure codes 4–5 and cancel codes 6–7 all reach observers as onTaskError; only
				// the log line differs.
				case 4:
				case 5:
					DownloaderLog
							.info("Task",
									"[Task] ObserverEvent status : TASK_STATUS_FAILEDSTATUE: "
											+ state);
					for (TaskObserver observer : copy) {
						observer.onTaskError(this);
					}
					break;

				case 6:
				case 7:
					DownloaderLog
							.info("Task",
									"[Task] ObserverEvent status : TASK_STATUS_CANCELSTATUE: "
											+ state);
					for (TaskObserver observer : copy) {
						observer.onTaskError(this);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				DownloaderLog.error("Task", e.getMessage(), e);
			}
		}
	}

	/**
	 * Null is ignored, the list is created lazily, and a duplicate is rejected by identity, so
	 * each observer gets one call per event.
	 */
	public void addObserver(TaskObserver observer) {

		if (observer != null) {
			try {
				this.lock.writeLock().lock();

				if (observers == null) {
					observers = new ArrayList<TaskObserver>(3);
				}

				for (TaskObserver checkExists : observers) {
					if (checkExists == observer) {
							return;
					}
				}
				observers.add(observer);
			} catch (Exception e) {
				DownloaderLog.error("Task", e.getMessage(), e);
			}finally{
				this.lock.writeLock().unlock();
			}
		}
	}

	public void removeObserver(TaskObserver observer) {
		if (observers != null) {
			try {
				this.lock.writeLock().lock();
				observers.remove(observer);
			} catch (Exception e) {
				DownloaderLog.error("Task", e.getMessage(), e);
			}finally {
				this.lock.writeLock().unlock();
			}
		}
	}
}
