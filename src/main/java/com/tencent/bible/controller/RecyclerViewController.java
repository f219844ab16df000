package com.tencent.bible.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.tencent.bible.ui.widget.recyclerView.VisibilityRecyclerViewAdapter;

/**
 * Controller whose content is a RecyclerView.Adapter, always handed to the base class wrapped in a
 * VisibilityRecyclerViewAdapter.
 */
public class RecyclerViewController extends RefreshableUIController {

    @Override
    protected void setContent(Object content) {
        setAdapter((RecyclerView.Adapter) content);
    }

    protected void setAdapter(RecyclerView.Adapter adapter) {
        super.setContent(adapter == null ? null : new VisibilityRecyclerViewAdapter(adapter));
    }

    protected Context getContext() {
        return manager.getContext();
    }
}
