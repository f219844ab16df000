/*
 * A view controller that shows a row list. onCreate builds the adapter and list, registers itself
 * as holder factory and click listener, and sets the list as its view. Clicks map back to the row
 * and call that row's callback.
 */
package com.tencent.mtgp.app.base.widget.rowlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.mtgp.app.base.JesusViewController;

public class RowListViewController extends JesusViewController implements FriendlyRecyclerView.OnItemClickListener,
        RowListAdapter.IGetViewHolderListener {

    protected RowListAdapter adapter;
    protected RowListView listView;

    @Override
    protected void onCreate() {
        super.onCreate();

        // Passing this makes createViewHolder below the holder factory for the adapter.
        adapter = new RowListAdapter(getActivity(), this);
        listView = new RowListView(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListenner(this);
        setView(listView);
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
        RowListAdapter.VH holder;
        // Type 2 gives a Placeholder; every other type, including 1, gives a DefaultVH, so
        // subclasses must override this to show other holders.
        switch (viewType) {
            case 2:
                holder = new RowListAdapter.Placeholder(viewGroup.getContext());
                break;
            default:
                holder = new RowListAdapter.DefaultVH(viewGroup.getContext());
        }
        return holder;
    }


    @Override public void onItemClick(FriendlyRecyclerView recyclerView, View view, RecyclerView.ViewHolder viewHolder, int position) {
        // The position counts headers, so the header count is subtracted to index the data: with
        // one header, a click at 3 reads row 2. The callback still gets the raw position.
        RowListAdapter.RowInfo row = adapter.getItem(position - adapter.getHeaderCount());
        // Rows without a callback ignore clicks.
        if (row.clickCallback != null){
            row.clickCallback.onItemClick(row, viewHolder, position);
        }
    }
}
