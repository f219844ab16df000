/*
 * A RecyclerView subclass for RowListAdapter lists. Every constructor installs a
 * LinearLayoutManager, so rows lay out in one vertical list.
 */
package com.tencent.mtgp.app.base.widget.rowlist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;

public class RowListView extends FriendlyRecyclerView {

    public RowListView(Context context) {
        super(context);
        initLayoutManager();
    }

    public RowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager();
    }

    public RowListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager();
    }

    private void initLayoutManager() {
        // The single-argument LinearLayoutManager lays out vertically and not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        setLayoutManager(layoutManager);
    }

    /**
     * An overload, not an override, so the inherited setAdapter taking any adapter can still be
     * called.
     */
    public void setAdapter(RowListAdapter adapter) {
        super.setAdapter(adapter);
    }
}
