/*
 * Callbacks a Task sends to its observers, chosen by its status code, plus onTaskExtEvent from
 * dispatchExtEvent.
 */
package com.tencent.bible.net.download.multiplex.task;

public interface TaskObserver {
	public void onTaskCreated(final Task task);
	public void onTaskStarted(final Task task);
	public void onTaskProgress(final Task task);
	public void onTaskCompleted(final Task task);
	public void onTaskError(final Task task);
	public void onTaskExtEvent(final Task task); 
}
