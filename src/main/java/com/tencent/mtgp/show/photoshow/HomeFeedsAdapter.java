/*
 * Maps each ShowFeedsInfo row to one of six registered view types and gives each new view holder
 * its shared helpers. resolveViewType turns itemType, and for feed rows whether the valid feed has
 * videos, into a view type number that selects the holder class. onViewHolderCreated then gives
 * image-show holders the shared size cache and feed action listener, video holders the single
 * video play helper, and comment holders the comment listener. setFeedActionListener has to run
 * before holders are created, because the listener is read only at creation time.
 */
package com.tencent.mtgp.show.photoshow;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.view.ViewGroup;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.showcomment.CommentActionListener;
import com.tencent.mtgp.show.showcomment.widget.BaseCommentViewHolder;
import com.tencent.mtgp.show.showcomment.widget.ShowCommentDividerVH;
import com.tencent.mtgp.show.showcomment.widget.ShowCommentViewHolder;
import com.tencent.mtgp.show.showcomment.widget.ShowMoreCommentViewHolder;
import com.tencent.mtgp.show.viewholder.ShowBaseViewHolder;
import com.tencent.mtgp.show.viewholder.ShowImageViewHolder;
import com.tencent.mtgp.show.viewholder.ShowVideoViewHolder;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ImageShow;

import java.util.List;

public class HomeFeedsAdapter extends BaseViewTypeAdapter<ShowFeedsInfo>{

	private final String logTag = HomeFeedsAdapter.class.getSimpleName();
	private PullToRefreshRecyclerView refreshView;
	private ShowBaseViewHolder.OnFeedActionClickListener feedActionListener;
	private FeedsVideoPlayHelper videoPlayHelper;

	/**
	 * One map instance is passed to every ShowBaseViewHolder through setImageSizeCache, so all of
	 * those holders share the same entries.
	 */
	private LongSparseArray<Integer> indexMap = new LongSparseArray<>();

	private CommentActionListener commentListener;

	public HomeFeedsAdapter(Context context, List<ShowFeedsInfo> data, PullToRefreshRecyclerView refreshView
			, ViewGroup container, CommentActionListener commentListener) {
		super(context, data);
		this.refreshView = refreshView;
		this.commentListener = commentListener;
		videoPlayHelper = new FeedsVideoPlayHelper();
		// One helper per adapter, bound to this adapter and the placeholder view id; every video
		// holder later receives this same instance.
		videoPlayHelper.init(getContext(), refreshView, container, this, R.id.video_player_placeholder);

		registerViewTypes();
	}

	/**
	 * The numbers here must match what resolveViewType returns, for example itemType 2 gives view
	 * type 5, which creates a ShowCommentDividerVH; registration order does not matter.
	 */
	private void registerViewTypes() {
		registerViewType(1, ShowImageViewHolder.class);
		registerViewType(2, ShowVideoViewHolder.class);
		registerViewType(3, ShowCommentViewHolder.class);
		registerViewType(5, ShowCommentDividerVH.class);
		registerViewType(4, ShowMoreCommentViewHolder.class);
		registerViewType(6, ShowFeedsEmptyViewHolder.class);
	}

	@Override
	public int getViewType(int position) {
		return resolveViewType(getItem(position));
	}

	/**
	 * Returns -1 for null data, an unknown itemType, or an itemType 1 row whose feed is null or
	 * fails validation. Example: a valid feed whose imageShow.videos holds 2 entries gives 2
	 * (video holder), while a null or empty videos list gives 1 (image holder).
	 */
	private static int resolveViewType(ShowFeedsInfo data) {
		int viewType = -1;
		if(data != null) {
			if (data.itemType == 1 && data.feed != null) {
				Feed feed = data.feed;

				// The chain feed.topic.body.imageShow is read only after Feed.Validator.isValid
				// accepts the feed.
				if(Feed.Validator.isValid(feed)) {
					ImageShow imageShow = feed.topic.body.imageShow;
					if (imageShow.videos != null && imageShow.videos.size() > 0) {
						viewType = 2;
					} else {
						viewType = 1;
					}
				}

			}  else if (data.itemType == 5) {
				viewType = 6;
			} else if (data.itemType == 2) {
				viewType = 5;
			} else if (data.itemType == 3) {
				viewType = 3;
			} else if (data.itemType == 4) {
				viewType = 4;
			}
		}
		return viewType;
	}

	@Override
	protected void onViewHolderCreated(ViewTypeViewHolder viewHolder) {
		super.onViewHolderCreated(viewHolder);
		// The three checks are separate ifs, so a holder matching several types receives each
		// matching collaborator.
		if(viewHolder instanceof ShowBaseViewHolder) {
			ShowBaseViewHolder baseViewHolder = (ShowBaseViewHolder)viewHolder;
			baseViewHolder.setImageSizeCache(indexMap);
			// The listener is captured here, so holders created before setFeedActionListener keep
			// whatever value the field held then.
			baseViewHolder.setActionListener(feedActionListener);
		}

		if(viewHolder instanceof ShowVideoViewHolder) {
			ShowVideoViewHolder videoViewHolder = (ShowVideoViewHolder)viewHolder;
			videoViewHolder.setVideoPlayHelper(videoPlayHelper);
		}

		if(viewHolder instanceof BaseCommentViewHolder) {
			BaseCommentViewHolder commentViewHolder = (BaseCommentViewHolder)viewHolder;
			commentViewHolder.setListener(commentListener);
		}
	}

	void setFeedActionListener(ShowBaseViewHolder.OnFeedActionClickListener actionListener) {
		this.feedActionListener = actionListener;
	}
}
