/*
 * Wrapper that can hide its wrapped adapter's items as a group. While hidden it reports zero items
 * and holds back the wrapped adapter's fine-grained notifications. show and hide announce the
 * switch with one full data-set change.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * 可整体隐藏的adapter：隐藏时没有条目，显示时与被包装的adapter一致
 */
public class VisibilityRecyclerViewAdapter<T extends RecyclerView.Adapter> extends WrappedRecylerViewAdapter<T> {

    private boolean visible = true;

    public VisibilityRecyclerViewAdapter(T adapter) {
        super(adapter);
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    private void setVisible(boolean visible) {
        // Repeated show or hide calls do not trigger a refresh.
        if (this.visible != visible) {
            this.visible = visible;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return visible ? super.getItemCount() : 0;
    }

    @Override
    protected void onWrappedRangeChanged(int positionStart, int itemCount, Object payload) {
        // While hidden there are no positions to update, so range changes are dropped.
        if (visible) {
            super.onWrappedRangeChanged(positionStart, itemCount, payload);
        }
    }

    @Override
    protected void onWrappedRangeInserted(int positionStart, int itemCount) {
        if (visible) {
            super.onWrappedRangeInserted(positionStart, itemCount);
        } else {
            // 隐藏时自身数量不变，但仍要让观察者知道内容变了
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onWrappedRangeRemoved(int positionStart, int itemCount) {
        if (visible) {
            super.onWrappedRangeRemoved(positionStart, itemCount);
        } else {
            // This works the same way as the hidden insertion above: the count stays at zero, but
            // a full change is still sent.
            notifyDataSetChanged();
        }
    }

    @Override
    protected void onWrappedRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Moves are dropped while hidden; unlike inserts and removes, they send no full change.
        if (visible) {
            super.onWrappedRangeMoved(fromPosition, toPosition, itemCount);
        }
    }
}
