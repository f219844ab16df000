/*
 * View-based counterpart of RefreshableUIController: a ViewController with empty refresh hooks
 * that reports refresh and load-more completion to its manager, which must be a
 * BaseRefreshableUIControllerManager.
 */
package com.tencent.bible.controller;

public class RefreshableViewController extends ViewController implements IRefreshableUIController {

	@Override
	public void refresh() {
		
	}

	@Override
	public void loadMore() {
		
	}

	private BaseRefreshableUIControllerManager getManager() {
		return (BaseRefreshableUIControllerManager) manager;
	}

	public void setRefreshing(boolean success) {
		getManager().finishRefresh(success, this);
	}

	public void finishLoadMore(boolean success, boolean useFlag, String msg) {
		getManager().finishLoadMore(success, useFlag, msg, this);
	}
}
