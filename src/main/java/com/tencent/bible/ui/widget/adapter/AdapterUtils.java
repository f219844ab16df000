/*
 * Locates a child adapter inside a MergeAdapter or RecyclerViewMergeAdapter, either by its index
 * among the children or by the position of its first item in the merged list. Each lookup walks
 * the list from getAdapters and compares each child, and every adapter it wraps, by identity
 * through the isSameAdapter overloads, so a caller can pass the inner adapter it registered before
 * wrapping. Null arguments or no match give -1.
 */
package com.tencent.bible.ui.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;
import com.tencent.bible.ui.widget.recyclerView.WrappedRecylerViewAdapter;

import java.util.List;

/**
 * 合并adapter中子adapter的定位工具；子adapter被包装过时也按被包装的adapter匹配
 */
public class AdapterUtils {

    private AdapterUtils() {
    }

    /**
     * @return 子adapter在合并adapter中的序号，找不到返回-1
     */
    public static int indexOfAdapter(MergeAdapter mergeAdapter, ListAdapter adapter) {
        if (mergeAdapter == null || adapter == null) {
            return -1;
        }
        List<ListAdapter> pieces = mergeAdapter.getAdapters();
        for (int i = 0; i < pieces.size(); i++) {
            if (isSameAdapter(pieces.get(i), adapter)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return 子adapter第一个条目在合并adapter中的位置，找不到返回-1
     */
    public static int getStartPosition(MergeAdapter mergeAdapter, ListAdapter adapter) {
        if (mergeAdapter == null || adapter == null) {
            return -1;
        }
        int position = 0;
        for (ListAdapter piece : mergeAdapter.getAdapters()) {
            if (isSameAdapter(piece, adapter)) {
                return position;
            }
            // Sums the counts of the children before the match: with children of 3 and 5 items,
            // the third child starts at position 8.
            position += piece.getCount();
        }
        return -1;
    }

    public static int indexOfAdapter(RecyclerViewMergeAdapter mergeAdapter, RecyclerView.Adapter adapter) {
        if (mergeAdapter == null || adapter == null) {
            return -1;
        }
        // The list is untyped here, so each element is cast to RecyclerView.Adapter; an element of
        // another type throws ClassCastException.
        List<?> adapters = mergeAdapter.getAdapters();
        for (int i = 0; i < adapters.size(); i++) {
            if (isSameAdapter((RecyclerView.Adapter) adapters.get(i), adapter)) {
                return i;
            }
        }
        return -1;
    }

    public static int positionOfAdapter(RecyclerViewMergeAdapter mergeAdapter, RecyclerView.Adapter adapter) {
        if (mergeAdapter == null || adapter == null) {
            return -1;
        }
        int position = 0;
        for (Object item : mergeAdapter.getAdapters()) {
            RecyclerView.Adapter child = (RecyclerView.Adapter) item;
            if (isSameAdapter(child, adapter)) {
                return position;
            }
            position += child.getItemCount();
        }
        return -1;
    }

    /**
     * Delegates to positionOfAdapter, as getAdapterStartPosition does, so all three give identical
     * results.
     */
    public static int getStartPosition(RecyclerViewMergeAdapter mergeAdapter, RecyclerView.Adapter adapter) {
        return positionOfAdapter(mergeAdapter, adapter);
    }

    public static int getAdapterStartPosition(RecyclerViewMergeAdapter mergeAdapter, RecyclerView.Adapter adapter) {
        return positionOfAdapter(mergeAdapter, adapter);
    }

    private static boolean isSameAdapter(ListAdapter piece, ListAdapter adapter) {
        // Unwraps WrapperListAdapter layers one at a time until a match or a non-wrapper;
        // ExclusiveAdapter stores a VisibilityAdapter around the caller's adapter, which therefore
        // matches on the second step.
        while (piece != null) {
            if (piece == adapter) {
                return true;
            }
            piece = piece instanceof WrapperListAdapter ? ((WrapperListAdapter) piece).getWrappedAdapter() : null;
        }
        return false;
    }

    private static boolean isSameAdapter(RecyclerView.Adapter child, RecyclerView.Adapter adapter) {
        // Same unwrapping walk for RecyclerView adapters, following
        // WrappedRecylerViewAdapter.getWrappedAdapter.
        while (child != null) {
            if (child == adapter) {
                return true;
            }
            child = child instanceof WrappedRecylerViewAdapter ? ((WrappedRecylerViewAdapter) child).getWrappedAdapter() : null;
        }
        return false;
    }
}
