/*
 * Holds the grid shape and the data hooks for one page of decals inside a DecalLinearLayout.
 * Subclasses create and bind the item views and take the page's data. The single observer set
 * through setDataObserver is told when the grid size or the data changes, so setDataObserver must
 * come first for those calls to have any effect.
 */
package com.tencent.mtgp.media.sticker.decals.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtgp.media.sticker.decals.DecalLinearLayout;

import java.util.List;

public abstract  class DecalViewAdapter<T> {

    int rows = 1;

    int columns = 1;

    DecalLinearLayout.DataObserver observer;

    public abstract View createItemView(ViewGroup parent, int viewType);
    public abstract void bindItemView(int postion, View itemView, ViewGroup parent);
    public abstract void setData(List<T> data);

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Arguments come columns first, and the observer gets them in that same order, as
     * onItemRangeChanged(cols, rows), not as a start and a count.
     */
    public void setGridSize(int cols, int rows) {
        this.columns = cols;
        this.rows = rows;
        if (null != observer) {
            observer.onItemRangeChanged(cols, rows);
        }
    }

    public void setDataObserver(DecalLinearLayout.DataObserver dataObserver) {
        this.observer = dataObserver;
    }

    public void notifyDataChanged() {
        if (null != observer) {
            observer.onDataChanged();
        }
    }

}
