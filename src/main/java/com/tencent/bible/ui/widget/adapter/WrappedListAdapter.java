/*
 * Implements WrapperListAdapter by forwarding every ListAdapter call, including observer
 * registration, to the adapter given at construction, so subclasses override only the calls they
 * change, as VisibilityAdapter does. getWrappedAdapter exposes the inner adapter, which lets
 * AdapterUtils match a wrapper against it.
 */
package com.tencent.bible.ui.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * 包装另一个ListAdapter，所有调用都转给被包装的adapter
 */
public class WrappedListAdapter implements WrapperListAdapter {

    /**
     * Set once and never replaced; a null adapter makes every forwarded call throw
     * NullPointerException.
     */
    protected final ListAdapter wrappedAdapter;

    public WrappedListAdapter(ListAdapter adapter) {
        this.wrappedAdapter = adapter;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrappedAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrappedAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go straight to the wrapped adapter, so they hear its changes directly and
        // nothing from the wrapper itself.
        wrappedAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrappedAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrappedAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrappedAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrappedAdapter.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Type numbers and the type count pass through unchanged, so inside a MergeAdapter the
        // wrapper takes the same type slots as its inner adapter.
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrappedAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return wrappedAdapter.isEmpty();
    }
}
