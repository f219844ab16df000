/*
 * Adapter for game headline feeds that picks a row holder for each item by counting its pictures
 * of type 2. More than one picture uses the multi-image holder (view type 2); otherwise the
 * single-image holder (type 1) is used. Every new holder gets a Bundle holding gameId, which the
 * base holder reads for click reports.
 */
package com.lanvevan.appfeeds.gameheadline;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ForumItem;

import java.util.List;

public class GameHeadlineFeedsAdapter extends BaseViewTypeAdapter<Feed>{

	private long gameId;

	public GameHeadlineFeedsAdapter(Context context, List<Feed> items, long gameId) {
		super(context, items);
		this.gameId = gameId;
		registerViewType(1, GameHeadlineSingleImageViewHolder.class);
		registerViewType(2, GameHeadlineMultiImageViewHolder.class);
	}

	@Override
	public int getViewType(int position) {
		Feed feed = getItem(position);
		// Example: 0 or 1 type-2 pictures give type 1; 3 give type 2.
		return countImagePictures(feed) > 1 ? 2 : 1;
	}

	@Override
	protected void onViewHolderCreated(ViewTypeViewHolder holder) {
		super.onViewHolderCreated(holder);
		Bundle bundle = new Bundle();
		bundle.putLong("gameId", gameId);
		// No "style" key is put, so these holders read style 0 and draw a 1px divider.
		holder.setArguments(bundle);
	}

	private static int countImagePictures(Feed feed) {
		int cnt = 0;
		// A null feed, forumItem or picture list counts as 0 and so maps to the single-image row.
		if (feed != null && feed.forumItem != null && feed.forumItem.pictures != null) {
			ForumItem forumItem = feed.forumItem;
			for (int i = 0; i < forumItem.pictures.size(); i++) {
				if (forumItem.pictures.get(i).type == 2) {
					cnt++;
				}
			}
		}
		return cnt;
	}

}
