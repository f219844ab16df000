/*
 * Static helpers that add or remove a single footer only when the RecyclerView's current adapter
 * is a HeaderAndFooterRecyclerViewAdapter. Any other adapter, or a null view, leaves the list
 * unchanged.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通过RecyclerView当前的HeaderAndFooterRecyclerViewAdapter添加、移除footer
 */
public class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * @return adapter不是HeaderAndFooterRecyclerViewAdapter时不能添加，返回false
     */
    public static boolean addFooterView(RecyclerView recyclerView, View footerView) {
        if (recyclerView == null || footerView == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            // A footer is added only when none is present, so a second call returns false while
            // one footer is already there.
            if (headerAndFooterAdapter.getFooterCount() == 0) {
                headerAndFooterAdapter.addFooter(footerView);
                return true;
            }
        }
        return false;
    }

    public static void removeFooterView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            // Only the footer returned by getFooter is removed; nothing happens when it is null.
            View footerView = headerAndFooterAdapter.getFooter();
            if (footerView != null) {
                headerAndFooterAdapter.removeFooter(footerView);
            }
        }
    }
}
