/*
 * Base wrapper that exposes another RecyclerView.Adapter as its own. Its construction mirrors the
 * wrapped adapter's stable-id setting and registers an observer on it. Every holder and lifecycle
 * call is passed straight to the wrapped adapter with the same positions. Each change from the
 * wrapped adapter goes through a protected onWrapped hook that re-sends it by default. Subclasses
 * override those hooks to change or suppress what observers of the wrapper see.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * 包装另一个RecyclerView.Adapter：调用转给被包装的adapter，它的数据变化也原样通知出去
 */
public class WrappedRecylerViewAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter {

    protected final T wrappedAdapter;

    /**
     * One observer per wrapper turns each wrapped notification into the matching protected hook.
     * The two-argument range change passes a null payload.
     */
    private final RecyclerView.AdapterDataObserver wrappedObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onWrappedChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onWrappedRangeChanged(positionStart, itemCount, null);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onWrappedRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onWrappedRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onWrappedRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onWrappedRangeMoved(fromPosition, toPosition, itemCount);
        }
    };

    public WrappedRecylerViewAdapter(T adapter) {
        this.wrappedAdapter = adapter;
        if (adapter != null) {
            // The stable-id setting is copied while no RecyclerView observes this wrapper yet, so
            // getItemId below is used in the same way as on the wrapped adapter.
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(wrappedObserver);
        }
    }

    public T getWrappedAdapter() {
        return wrappedAdapter;
    }

    protected void onWrappedChanged() {
        notifyDataSetChanged();
    }

    protected void onWrappedRangeChanged(int positionStart, int itemCount, Object payload) {
        notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    protected void onWrappedRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart, itemCount);
    }

    protected void onWrappedRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    protected void onWrappedRangeMoved(int fromPosition, int toPosition, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            // Each item in a moved block is sent as its own single move, pairing offset i from
            // both starts. For example, from 2 to 5 with count 2 sends 2→5 and then 3→6.
            notifyItemMoved(fromPosition + i, toPosition + i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder type comes from the wrapped adapter, so its holders and view types pass
        // through unchanged.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        wrappedAdapter.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null wrapped adapter shows as zero items.
        return wrappedAdapter == null ? 0 : wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return wrappedAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
    }
}
