package com.tencent.bible.controller;

import com.tencent.bible.ui.widget.adapter.ExclusiveAdapter;
import com.tencent.bible.ui.widget.adapter.MergeAdapter;

/**
 * Starts at index 1, so refresh results from child controllers are gathered before the host is
 * told.
 */
public class ExclusiveAdapterViewController extends LinearAdapterViewController {

    public ExclusiveAdapterViewController() {
        super();
        setStartIndex(1);
    }

    @Override
    protected MergeAdapter createAdapter() {
        return new ExclusiveAdapter();
    }

    @Override
    public void refresh() {
        // The adapter is paused before children start refreshing, and resumed once the gathered
        // result arrives, even when a child finishes during the refresh call.
        activateExclusive();
        super.refresh();
    }

    @Override
    public void onRefreshFinished(boolean success, boolean useFlag, String msg) {
        super.onRefreshFinished(success, useFlag, msg);
        deactivateExclusive();
    }

    public void activateExclusive() {
        ((ExclusiveAdapter) getAdapter()).pauseRefresh();
    }

    public void deactivateExclusive() {
        ((ExclusiveAdapter) getAdapter()).resumeRefresh();
    }

}
