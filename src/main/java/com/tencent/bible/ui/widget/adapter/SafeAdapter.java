/*
 * Keeps its own list of items: setData copies the contents of the given list and notifies, and
 * subclasses supply getView.
 */
package com.tencent.bible.ui.widget.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有自己数据副本的BaseAdapter，外部列表的修改不会直接影响列表视图
 */
public abstract class SafeAdapter<T> extends BaseAdapter {

    private final List<T> data = new ArrayList<T>();

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // Returns the internal list itself, so changing it bypasses setData and sends no
        // notification.
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
