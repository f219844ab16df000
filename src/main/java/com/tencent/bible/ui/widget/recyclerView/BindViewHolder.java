/*
 * Holder whose item view comes from its BindView. createView runs inside the super call, before
 * bindView is stored, so the view exists first.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * ViewHolder whose item view is created by its BindView, which also binds the data.
 */
public class BindViewHolder extends RecyclerView.ViewHolder {

    public final BindViewRecyclerViewAdapter.BindView bindView;

    public BindViewHolder(Context context, BindViewRecyclerViewAdapter.BindView bindView) {
        super(bindView.createView(context));
        this.bindView = bindView;
    }
}
