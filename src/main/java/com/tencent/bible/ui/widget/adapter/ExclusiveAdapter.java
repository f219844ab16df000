/*
 * Wraps each inserted adapter in a VisibilityAdapter. After every insert, every remove and every
 * data change of a child, it walks the children in order, showing them until visibleLimit
 * non-empty ones are shown and hiding all later ones. adapterWrappers maps the caller's adapter to
 * its wrapper, so removeAdapter can find what was actually added. pauseRefresh stops these
 * recalculations, and resumeRefresh runs one if refresh was paused.
 */
package com.tencent.bible.ui.widget.adapter;

import android.database.DataSetObserver;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 限制同时显示的子adapter数量：按顺序只显示前visibleLimit个有数据的子adapter（空的不计数），
 * 其后的全部隐藏；刷新暂停期间不重新计算
 */
public class ExclusiveAdapter extends MergeAdapter {

    private final ConcurrentHashMap<ListAdapter, VisibilityAdapter> adapterWrappers = new ConcurrentHashMap<ListAdapter, VisibilityAdapter>();
    /**
     * With the default limit 1 and children holding 0, 4 and 2 items, the empty first child stays
     * shown, the second counts as 1 and reaches the limit, and the third is hidden.
     */
    private int visibleLimit = 1;
    private volatile boolean refreshEnabled = true;

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateVisibility();
        }
    };

    public void resumeRefresh() {
        if (!refreshEnabled) {
            refreshEnabled = true;
            updateVisibility();
        }
    }

    public void pauseRefresh() {
        refreshEnabled = false;
    }

    @Override
    public void insertAdapter(ListAdapter adapter, int index) {
        if (adapter == null) {
            return;
        }
        VisibilityAdapter visibilityAdapter = new VisibilityAdapter(adapter);
        adapterWrappers.put(adapter, visibilityAdapter);
        super.insertAdapter(visibilityAdapter, index);
        // Registered on the caller's adapter rather than on the wrapper, so any change in its data
        // reruns updateVisibility.
        adapter.registerDataSetObserver(adapterObserver);
        updateVisibility();
    }

    @Override
    public void removeAdapter(ListAdapter adapter) {
        if (adapter == null) {
            return;
        }
        VisibilityAdapter visibilityAdapter = adapterWrappers.remove(adapter);
        if (visibilityAdapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
            super.removeAdapter(visibilityAdapter);
        } else {
            // Falls back to removing the adapter directly when it was never wrapped here.
            super.removeAdapter(adapter);
        }
        updateVisibility();
    }

    private void updateVisibility() {
        if (refreshEnabled) {
            boolean reachLimit = false;
            int visibleCount = 0;
            for (ListAdapter piece : new ArrayList<ListAdapter>(pieces)) {
                if (piece instanceof VisibilityAdapter) {
                    VisibilityAdapter visibilityAdapter = (VisibilityAdapter) piece;
                    if (reachLimit) {
                        visibilityAdapter.hide();
                    } else {
                        visibilityAdapter.show();
                        if (visibilityAdapter.getWrappedCount() > 0) {
                            visibleCount++;
                            if (visibleCount >= visibleLimit) {
                                reachLimit = true;
                            }
                        }
                    }
                }
            }
        }
    }
}
