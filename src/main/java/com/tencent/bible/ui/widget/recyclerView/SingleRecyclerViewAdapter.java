/*
 * Adapter that shows one fixed View as its only item, or no item when the view is null. A shared
 * counter gives each adapter, and each new view given to setView, its own view type. Because of
 * that, RecyclerView will not reuse a holder built around an earlier view.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 只显示一个View的adapter；View为null时没有条目。换View时用新的view type，旧的ViewHolder不会被复用
 */
public class SingleRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is shared by all instances and is atomic, so view types stay distinct even if adapters
     * are created on several threads.
     */
    private static final AtomicInteger NEXT_VIEW_TYPE = new AtomicInteger(1);

    private View view;
    private int viewType = NEXT_VIEW_TYPE.getAndIncrement();

    public SingleRecyclerViewAdapter(View view) {
        this.view = view;
    }

    public void setView(View view) {
        // Passing the same view again is a no-op, so no type change and no full refresh happen.
        if (this.view != view) {
            this.view = view;
            viewType = NEXT_VIEW_TYPE.getAndIncrement();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A View can have only one parent, so it is detached from any earlier parent before the
        // RecyclerView adds it again.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The same view object backs every holder this adapter creates.
        return new ViewHolder(view);
    }

    /**
     * Nothing needs binding, because the view is prepared by whoever passed it in.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        return view == null ? 0 : 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
