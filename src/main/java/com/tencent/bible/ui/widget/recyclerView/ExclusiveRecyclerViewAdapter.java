/*
 * Wraps each child adapter in a VisibilityRecyclerViewAdapter before it enters the merge adapter,
 * and shows at most visibleLimit children that have items. Every wrapper reports whole-set changes
 * to adapterObserver, which reruns updateVisibility over the merged list in order. Once the limit
 * is reached, each later wrapper is hidden. pauseRefresh stops these passes until resumeRefresh
 * runs one.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 可控制某个包含子adapter中或某几个子adapter最多显示数（只对非0 item&&refresh时）有效
 */
public class ExclusiveRecyclerViewAdapter<T extends RecyclerView.Adapter> extends RecyclerViewMergeAdapter<T> {
    /**
     * Maps each caller-supplied adapter to its wrapper, because the merge list holds only wrappers
     * and removeAdapter must find the one that was inserted.
     */
    private ConcurrentHashMap<T, VisibilityRecyclerViewAdapter> adapterWrappers = new ConcurrentHashMap<T, VisibilityRecyclerViewAdapter>();
    /**
     * With the default of 1, only the first child that has items stays visible.
     */
    private int visibleLimit = 1;
    private volatile boolean refreshEnabled = true;

    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            updateVisibility();
        }
    };

    /**
     * Runs a pass only when coming out of a pause, covering any changes that arrived while paused.
     */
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
    public void insertAdapter(int position, T adapter) {
        if (adapter == null) {
            return;
        }
        VisibilityRecyclerViewAdapter visibilityAdapter = new VisibilityRecyclerViewAdapter(adapter);
        visibilityAdapter.registerAdapterDataObserver(adapterObserver);
        adapterWrappers.put(adapter, visibilityAdapter);
        // The merge adapter stores the wrapper in place of the original, through an unchecked cast
        // to T.
        super.insertAdapter(position, (T) visibilityAdapter);
    }

    @Override
    public void removeAdapter(T adapter) {
        if (adapter == null) {
            return;
        }
        VisibilityRecyclerViewAdapter visibilityAdapter = adapterWrappers.remove(adapter);
        if (visibilityAdapter != null) {
            visibilityAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
        super.removeAdapter((T) visibilityAdapter);
    }

    /**
     * Example with limit 1 and children A (0 items), B (3) and C (5): A is shown but not counted,
     * B is shown and reaches the limit, and C is hidden.
     */
    private void updateVisibility() {
        if (refreshEnabled) {
            boolean reachLimit = false;
            int numberofVisiableAdapter = 0;
            // Iterates over a copy so concurrent changes to adapters do not break the loop.
            ArrayList<LocalAdapter> adapters = new ArrayList<>(this.adapters);
            for (LocalAdapter localAdapter : adapters) {
                RecyclerView.Adapter childAdapter = localAdapter.adapter;
                if (childAdapter instanceof VisibilityRecyclerViewAdapter) {
                    VisibilityRecyclerViewAdapter visibilityAdapter = (VisibilityRecyclerViewAdapter) childAdapter;
                    if (reachLimit) {
                        //已超限，全部设为空
                        visibilityAdapter.hide();
                    } else {
                        visibilityAdapter.show();
                        // The size is read after show() is called; empty children stay shown but
                        // never count toward the limit.
                        if (childAdapter.getItemCount() > 0) {
                            //如果大于0，才算计数
                            numberofVisiableAdapter++;
                            if (numberofVisiableAdapter >= visibleLimit) {
                                reachLimit = true;
                            }
                        }
                    }
                }
            }
        }
    }

}
