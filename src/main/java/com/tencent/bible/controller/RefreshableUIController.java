package com.tencent.bible.controller;

public abstract class RefreshableUIController<UI> extends UIController<UI> implements IRefreshableUIController {

	@Override
	public void refresh() {
		
	}

	@Override
	public void loadMore() {
		
	}

	/**
	 * Assumes the controller was added to a BaseRefreshableUIControllerManager; any other manager
	 * fails the cast.
	 */
	private BaseRefreshableUIControllerManager getManager() {
		return (BaseRefreshableUIControllerManager) manager;
	}

	public void setRefreshing(boolean rNeedFishighting) {
		getManager().finishRefresh(rNeedFishighting, this);
	}

	/**
	 * Despite its name this reports a finished refresh with a flag and message.
	 */
	public void startRefresh(boolean rNeedFishighting, boolean lCanRefresh, String lMessage) {
		getManager().finishRefreshWithFlag(rNeedFishighting, lCanRefresh, lMessage, this);
	}

	/**
	 * Despite its name this reports a finished load-more.
	 */
	public void stopRefresh(boolean rNeedFishighting, boolean lCanRefresh, String lMessage) {
		getManager().finishLoadMore(rNeedFishighting, lCanRefresh, lMessage, this);
	}

	public void selectPage(int pos) {
		selectPage(pos, true);
	}

	/**
	 * Scrolls to item pos of this controller; the single-argument form scrolls smoothly.
	 */
	public void selectPage(int pos, boolean smooth) {
		getManager().scrollToItem(pos, this, smooth);
	}
}
