package com.tencent.bible.controller;

/**
 * Host callbacks used when a refresh or load-more finishes.
 */
public interface IRefreshableViewControllerHost extends IViewControllerHost{

    /**
     * Where the pager should start from.
     */
    int getStartIndex();

    void onRefreshMessage(boolean success, String errorMessage);
    void onRefreshFinished(boolean success, boolean end, String message);

    void scrollToItem(int index, boolean smooth);

    /**
     * Where the pager should end.
     */
    int getEndIndex();

    void onLoadMoreFinished(boolean success, boolean end, String message);

}
