/*
 * Adapter for forum feed lists that shows every Feed with the single view type
 * ForumImageTextViewHolder and passes gameId to each such holder when it is created. The
 * constructor also creates and registers a ForumFeedsChangedEventHandler that updates this
 * adapter's items on forum events.
 */
package com.lanvevan.appfeeds.forum;

import android.content.Context;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.List;

public class ForumFeedsAdapter extends BaseViewTypeAdapter<Feed> {
    private final static String TAG = ForumFeedsAdapter.class.getSimpleName();
    private long gameId;
    public ForumFeedsAdapter(Context context,List<Feed> items) {
        super(context,items);
        new ForumFeedsChangedEventHandler(context, this).register();
        //添加ForumItem
        registerViewType(0, ForumImageTextViewHolder.class);
    }
    @Override
    protected void onViewHolderCreated(ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);
        if(holder instanceof ForumImageTextViewHolder){
            ((ForumImageTextViewHolder)holder).setGameId(gameId);
        }
    }
}
