/*
 * Lets a wrapped adapter be switched off as a whole: while hidden, getCount and isEmpty report 0,
 * and every other call still goes to the wrapped adapter. Observers register on a private
 * DataSetObservable, which relays the wrapped adapter's notifications through innerObserver and
 * also fires when visibility changes.
 */
package com.tencent.bible.ui.widget.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.widget.ListAdapter;

/**
 * 可整体隐藏的adapter：隐藏时数量为0，显示时与被包装的adapter一致
 */
public class VisibilityAdapter extends WrappedListAdapter {

    private boolean visible = true;

    private final DataSetObservable observable = new DataSetObservable();

    private final DataSetObserver innerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            observable.notifyChanged();
        }

        @Override
        public void onInvalidated() {
            observable.notifyInvalidated();
        }
    };

    public VisibilityAdapter(ListAdapter adapter) {
        super(adapter);
        // Forwards the wrapped adapter's notifications into observable, because the overridden
        // register methods keep outside observers off the wrapped adapter.
        adapter.registerDataSetObserver(innerObserver);
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    private void setVisible(boolean visible) {
        // Notifies only on a real change, so calling show on an adapter that is already shown does
        // nothing.
        if (this.visible != visible) {
            this.visible = visible;
            observable.notifyChanged();
        }
    }

    /**
     * 被包装adapter中的数据量，不受显示状态影响
     */
    public int getWrappedCount() {
        return wrappedAdapter.getCount();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public int getCount() {
        return visible ? wrappedAdapter.getCount() : 0;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }
}
