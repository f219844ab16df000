/*
 * Base for controllers that take part in refresh and load-more: refresh and loadMore are empty
 * hooks, and the finish and selectPage methods forward to the owning manager, which must be a
 * BaseRefreshableUIControllerManager set before they run.
 */
package com.tencent.bible.controller;

public abstract class RefreshableUIController<UI> extends UIController<UI> implements IRefreshableUIController {

	@Override
	public void refresh() {
		
	}

	@Override
	public void loadMore() {
		
	}

	private BaseRefreshableUIControllerManager getManager() {
		return (BaseRefreshableUIControllerManager) manager;
	}

	/**
	 * Reports a completed refresh with its outcome; it does not start one.
	 */
	public void setRefreshing(boolean success) {
		getManager().finishRefresh(success, this);
	}

	/**
	 * Reports a finished refresh with a flag and message.
	 */
	public void finishRefreshWithFlag(boolean success, boolean useFlag, String msg) {
		getManager().finishRefreshWithFlag(success, useFlag, msg, this);
	}

	/**
	 * Reports a finished load-more.
	 */
	public void finishLoadMore(boolean success, boolean useFlag, String msg) {
		getManager().finishLoadMore(success, useFlag, msg, this);
	}

	public void selectPage(int pos) {
		// Defaults to smooth scrolling.
		selectPage(pos, true);
	}

	public void selectPage(int pos, boolean smooth) {
		getManager().scrollToItem(pos, this, smooth);
	}
}
