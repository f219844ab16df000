/*
 * Merges a placeholder adapter ahead of a data adapter, so one list shows the empty row when there
 * is no data. getItemCount decides again on every call whether to show the row, unless hideEmpty
 * has forced it off; that lasts until the next showEmpty.
 */
package com.tencent.mtgp.app.base.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;
import com.tencent.bible.utils.log.DLog;

/**
 * <p>
 * 支持数据空视图，通用的空视图,在确认数据加载OK的情况下，可以调用visible/hide empty
 */
public class SupportEmptyAdapter extends RecyclerViewMergeAdapter {
    static final String TAG = SupportEmptyAdapter.class.getSimpleName();

    private RecyclerView.Adapter dataAdapter;
    private EmptyAdapter emptyAdapter;

    public SupportEmptyAdapter(Context context,
                               RecyclerView.Adapter dataAdapter,
                               EmptyAdapter emptyAdapter) {
        this.dataAdapter = dataAdapter;
        this.emptyAdapter = emptyAdapter;
        // The empty adapter is added first, so the placeholder row sits above any data rows.
        addAdapter(this.emptyAdapter);
        addAdapter(dataAdapter);
    }

    public SupportEmptyAdapter(Context context, RecyclerView.Adapter adapter) {
        this(context, adapter, new EmptyAdapter(context));
    }

    public void showEmpty() {
        DLog.debug(TAG, "showEmpty");
        // Clearing the flag is not enough to show the row: getItemCount still hides it if the data
        // adapter has items.
        forceHideEmpty = false;
        emptyAdapter.setShowEmpty(true);
        notifyDataSetChanged();
    }

    public void hideEmpty() {
        forceHideEmpty = true;  //强制隐藏
        emptyAdapter.setShowEmpty(false);
        notifyDataSetChanged();
    }

    public void setEmptyText(String text) {
        emptyAdapter.setEmptyText(text);
    }


    private boolean forceHideEmpty = false;

    @Override
    public int getItemCount() {
        // Example: with the flag clear and no data rows the total is 1 + 0 = 1; with 3 data rows
        // it is 0 + 3 = 3; after hideEmpty it is just the data count.
        if (forceHideEmpty) {
            emptyAdapter.setShowEmpty(false);
        } else if (dataAdapter.getItemCount() == 0) {
            emptyAdapter.setShowEmpty(true);
        } else {
            emptyAdapter.setShowEmpty(false);
        }
        return super.getItemCount();
    }
}
