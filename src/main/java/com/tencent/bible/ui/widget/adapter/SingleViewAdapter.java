/*
 * Presents one fixed View as a single disabled item, or as no item when the view is null; setView
 * notifies only when the reference changes.
 */
package com.tencent.bible.ui.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 只显示一个View的adapter；View为null时没有条目
 */
public class SingleViewAdapter extends BaseAdapter {

    private View view;

    public SingleViewAdapter(View view) {
        this.view = view;
    }

    public void setView(View view) {
        // Identity comparison, so setting the same View again sends no notification.
        if (this.view != view) {
            this.view = view;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return view == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        return view;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position is disabled, so the row can't be clicked or selected as a list item.
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // 同一个View不能被ListView回收给其它位置
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return view;
    }
}
