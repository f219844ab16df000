package com.tencent.bible.controller;

import com.tencent.bible.ui.widget.recyclerView.ExclusiveRecyclerViewAdapter;
import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;

/**
 * Same as the adapter version, but for RecyclerView: start index 1, and the adapter is paused
 * while a refresh is in progress.
 */
public class ExclusiveRecylerViewController extends LinearRecyclerViewController {

    public ExclusiveRecylerViewController() {
        super();
        setStartIndex(1);
    }

    @Override
    protected RecyclerViewMergeAdapter createAdapter() {
        return new ExclusiveRecyclerViewAdapter<>();
    }

    @Override
    public void refresh() {
        // The adapter is paused before children start refreshing, so a child that finishes during
        // the call resumes it instead of leaving it paused.
        activateExclusive();
        super.refresh();
    }

    @Override
    public void onRefreshFinished(boolean success, boolean useFlag, String msg) {
        super.onRefreshFinished(success, useFlag, msg);
        deactivateExclusive();
    }

    public void activateExclusive() {
        ((ExclusiveRecyclerViewAdapter) getAdapter()).pauseRefresh();
    }

    public void deactivateExclusive() {
        ((ExclusiveRecyclerViewAdapter) getAdapter()).resumeRefresh();
    }

}
