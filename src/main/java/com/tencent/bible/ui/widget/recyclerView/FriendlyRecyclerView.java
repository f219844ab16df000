/*
 * RecyclerView that sends taps on data rows to an OnItemClickListener. Each data row gets this
 * view as its click listener when it attaches and loses it when it detaches. Header and footer
 * rows of a FriendlyRecyclerViewAdapter are skipped. onClick finds the tapped row's holder and
 * passes its adapter position on.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class FriendlyRecyclerView extends RecyclerView implements View.OnClickListener {

    private OnItemClickListener itemClickListener;
    /**
     * Read at each attach and detach, so changing it affects only rows that attach or detach
     * afterwards.
     */
    public boolean clickEnabled = true;

    public FriendlyRecyclerView(Context ctx) {
        super(ctx);
    }

    public FriendlyRecyclerView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public FriendlyRecyclerView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (clickEnabled && !isHeaderOrFooter(child)) {
            child.setOnClickListener(this);
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        if (clickEnabled && !isHeaderOrFooter(child)) {
            child.setOnClickListener(null);
        }
    }

    /**
     * Returns false for other adapter types and when the lookup throws, so those rows are treated
     * as data rows.
     */
    private boolean isHeaderOrFooter(View child) {
        try {
            if (getAdapter() != null && getAdapter() instanceof FriendlyRecyclerViewAdapter) {
                ViewHolder holder = getChildViewHolder(child);
                if (holder != null && (holder instanceof FriendlyRecyclerViewAdapter.FooterViewHolder
                        || holder instanceof FriendlyRecyclerViewAdapter.HeaderViewHolder)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            ViewHolder holder = getChildViewHolder(v);
            // The position counts the header row and can be RecyclerView.NO_POSITION (-1) while an
            // adapter update is pending.
            itemClickListener.onItemClick(this, v, holder, holder.getAdapterPosition());
        }
    }

    public OnItemClickListener getOnItemClickListenner() {
        return itemClickListener;
    }

    public void setOnItemClickListenner(OnItemClickListener onItemClickListenner) {
        this.itemClickListener = onItemClickListenner;
    }

    public interface OnItemClickListener {
        void onItemClick(FriendlyRecyclerView parent, View v, ViewHolder holder, int adapterPosition);
    }
}
