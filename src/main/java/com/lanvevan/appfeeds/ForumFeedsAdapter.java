/*
 * Shows forum feeds with a single row type, key 0, drawn by ForumImageTextViewHolder, and records
 * the Feed behind the most recent item click so other code can read it through getLastClickFeed.
 */
package com.lanvevan.appfeeds;

import android.content.Context;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.viewholders.forum.ForumImageTextViewHolder;

import java.util.List;

public class ForumFeedsAdapter extends BaseViewTypeAdapter<Feed>{

    /**
     * Null until the first click; each click overwrites it with the tapped Feed object.
     */
    private Feed lastClickFeed;

    public ForumFeedsAdapter(Context ctx, List<Feed> data) {
        super(ctx, data);
        registerViewType();
        setOnItemClickListener(new OnItemClickListener<Feed>() {
            @Override
            public boolean onItemClick(int position, Feed feed) {
                lastClickFeed = feed;
                // Returns false: the listener only records the feed and does nothing else.
                return false;
            }
        });
    }

    /**
     * 最近一次点击的帖子，帖子变化事件先查它
     */
    public Feed getLastClickFeed() {
        return lastClickFeed;
    }

    private void registerViewType() {
        registerViewType(0, ForumImageTextViewHolder.class);
    }
}
