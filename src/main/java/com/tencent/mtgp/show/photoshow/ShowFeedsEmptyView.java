/*
 * Binder for the feeds list's empty state, typed to a String payload; createView returns no view,
 * bindData does nothing, and attach handling is passed straight to the base binder.
 */
package com.tencent.mtgp.show.photoshow;

import android.content.Context;
import android.view.View;

import com.tencent.bible.ui.widget.recyclerView.BindViewHolder;
import com.tencent.bible.ui.widget.recyclerView.BindViewRecyclerViewAdapter;

public class ShowFeedsEmptyView extends BindViewRecyclerViewAdapter.BindView<View, String> {
    @Override
    public View createView(Context context) {
        return null;
    }

    @Override
    public void bindData(BindViewRecyclerViewAdapter adapter, BindViewHolder holder, String data) {

    }

    /**
     * Nothing is registered on attach here, so this binder never subscribes to any event.
     */
    @Override
    protected void onAttached(BindViewRecyclerViewAdapter adapter, BindViewHolder holder) {
        super.onAttached(adapter, holder);
    }
}
