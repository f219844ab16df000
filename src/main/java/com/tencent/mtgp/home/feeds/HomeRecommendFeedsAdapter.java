/*
 * Adds a "last read" divider row to the home feed adapter: any feed whose localExtra has a
 * non-null "lastReadItem" gets view type 100 and is drawn by LastReadItemDivider, which forwards
 * taps to the listener set on the adapter. A bind hook also hides or shows each
 * HomeBaseViewHolder's divider based on the feed's "hideDivider" extra.
 */
package com.tencent.mtgp.home.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.tgpmobile.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.recommendfeed.HomeBaseViewHolder;
import com.lanvevan.appfeeds.recommendfeed.HomeFeedsAdapter;

import java.util.List;

public class HomeRecommendFeedsAdapter extends HomeFeedsAdapter {
    private OnLastReadItemClickListener lastReadItemListener;
    private BaseViewTypeAdapter.ViewTypeViewHolderHook<Feed> hideDividerHook = new BaseViewTypeAdapter.AbsViewTypeViewHolderHook<Feed>() {
        @Override
        public void onViewHolderBound(BaseViewTypeAdapter.ViewTypeViewHolder<Feed> holder, Feed data) {
            if (holder instanceof HomeBaseViewHolder && data != null) {
                HomeBaseViewHolder vh = (HomeBaseViewHolder) holder;
                Object value = data.getLocalExtra("hideDivider");
                // Only a Boolean true hides the divider; absent, null or non-Boolean values show
                // it. Both branches are needed because holders are reused.
                if (value instanceof Boolean && (Boolean) value) {
                    ViewUtils.hide(vh.getDividerView());
                } else {
                    ViewUtils.show(vh.getDividerView());
                }
            }
        }
    };

    public HomeRecommendFeedsAdapter(Context context, List<Feed> list, PullToRefreshRecyclerView refreshableView, ViewGroup rootView) {
        super(context, list, refreshableView, rootView);
        // This 100 must match the value getItemViewType returns for last-read items.
        registerViewType(100, LastReadItemDivider.class);
        setViewHolderHook(hideDividerHook);
    }

    @Override
    public int getItemViewType(int position) {
        Feed feed = getItem(position);
        if (feed.localExtra != null && feed.localExtra.get("lastReadItem") != null) {
            return 100;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    protected void onViewHolderCreated(BaseViewTypeAdapter.ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);
        // The listener is copied when the holder is created, so a listener set later reaches only
        // holders created after that call.
        if (holder instanceof LastReadItemDivider) {
            ((LastReadItemDivider) holder).clickListener = lastReadItemListener;
        }
    }

    public static class LastReadItemDivider extends BaseViewTypeAdapter.ViewTypeViewHolder<Feed> {
        OnLastReadItemClickListener clickListener;
        @Override
        protected void onCreate() {
            super.onCreate();
            inflateView(R.layout.list_item_last_read_item);
            findView(com.tencent.mtgp.show.R.id.root).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener was set.
                    if (clickListener != null) {
                        clickListener.onLastReadItemClick();
                    }
                }
            });
        }

        @Override
        public void bindData(int position, Feed feed) {

        }
    }

    public interface OnLastReadItemClickListener {
        void onLastReadItemClick();
    }

    public void setOnLastReadItemClickListener(OnLastReadItemClickListener listener) {
        lastReadItemListener = listener;
    }
}
