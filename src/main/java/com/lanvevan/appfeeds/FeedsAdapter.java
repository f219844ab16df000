/*
 * Feeds a list of Feed items into a view-type adapter with one registered row type, key 1, drawn
 * by FeedNewsStyleSmallImageViewHolder; creating a holder adds nothing beyond the base class.
 */
package com.lanvevan.appfeeds;

import android.content.Context;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.viewholders.gamenews.FeedNewsStyleSmallImageViewHolder;

import java.util.List;

public class FeedsAdapter extends BaseViewTypeAdapter<Feed>{

    public FeedsAdapter(Context ctx, List<Feed> data) {
        super(ctx, data);
        // Registration happens inside the constructor, so the type-to-holder mapping is in place
        // before the adapter is handed to a list.
        registerViewType();
    }

    private void registerViewType() {
        registerViewType(1, FeedNewsStyleSmallImageViewHolder.class);
    }

    @Override
    protected void onViewHolderCreated(final ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);

    }
}
