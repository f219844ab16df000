/*
 * Row holder that shows the headline text with one thumbnail. The first type-2 picture in the
 * item's list is loaded into the icon, and the icon is hidden when there is none.
 */
package com.lanvevan.appfeeds.gameheadline;

import android.graphics.drawable.ColorDrawable;

import butterknife.BindView;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ForumPicture;

import java.util.ArrayList;

public class GameHeadlineSingleImageViewHolder extends GameHeadlineBaseViewHolder {

	@BindView(R.id.iv_icon) MTGPAsyncImageView ivIcon;

	@Override
	public void bindData(int position, Object item) {
		bindFeed(position, (Feed) item);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		inflateView(R.layout.list_item_game_headline_single_image);
		// A transparent foreground, since colour 0 draws nothing.
		ivIcon.setForeground(new ColorDrawable(0));
	}

	@Override
	public void bindFeed(int position, Feed feed) {
		super.bindFeed(position, feed);
		ArrayList<ForumPicture> pictures = feed.forumItem.pictures;
		boolean hasImage = false;
		if (pictures != null && pictures.size() > 0) {
			// The loop stops at the first match: for picture types 1, 2, 2 it loads the picture at
			// index 1.
			for (int i = 0; i < pictures.size(); i++) {
				ForumPicture forumPicture = pictures.get(i);
				if (forumPicture.type == 2) {
					// Only picture.url is loaded, without the urlSuffix or clip size that the
					// multi-image holder uses.
					ivIcon.loadImage(forumPicture.picture.url);
					ViewUtils.show(ivIcon);
					hasImage = true;
					break;
				}
			}
		}
		if (!hasImage) {
			ViewUtils.hide(ivIcon);
		} 
	}
}
