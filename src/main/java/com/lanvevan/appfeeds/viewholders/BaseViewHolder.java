/*
 * Abstract base for the feed list's view holders, each binding one Feed inside a view-type
 * adapter. It also declares an item-click callback that takes the Feed and returns a boolean, with
 * a getter for the stored listener.
 */
package com.lanvevan.appfeeds.viewholders;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.model.Feed;

/**
 * Common ViewHolder for feed items
 */

public abstract class BaseViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<Feed> {
    static final String TAG = BaseViewHolder.class.getSimpleName();
    public interface OnItemClickListener {
        boolean onItemClick(Feed data);
    }
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
