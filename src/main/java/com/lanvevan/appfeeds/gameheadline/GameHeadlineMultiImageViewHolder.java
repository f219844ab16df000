/*
 * Row holder that shows up to three type-2 pictures of an item in an even-width horizontal strip
 * below the headline text. onCreate inflates the layout and caches the strip's children in a fixed
 * array of three image views. bindFeed lets the base fill the text first, then filters the
 * pictures and either loads them or hides the whole strip.
 */
package com.lanvevan.appfeeds.gameheadline;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.common.AvgWidthHorizontalLayout;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ForumItem;
import com.lanvevan.appfeeds.model.ForumPicture;

import java.util.ArrayList;

public class GameHeadlineMultiImageViewHolder extends GameHeadlineBaseViewHolder {

	private AvgWidthHorizontalLayout container;
	private MTGPAsyncImageView[] images;

	@Override
	public void bindData(int position, Object item) {
		bindFeed(position, (Feed) item);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		inflateView(R.layout.list_item_game_headline_multi_image);
		container = (AvgWidthHorizontalLayout) findView(R.id.container);
		container.setCellSpace(DensityUtil.dip2px(getContext(), 4F));
		// Slots are filled from the container's children in order, and bindPictures indexes all
		// three, so the layout must provide three image children.
		images = new MTGPAsyncImageView[3];
		for (int i = 0; i < container.getChildCount(); i++) {
			images[i] = (MTGPAsyncImageView) container.getChildAt(i);
			// Colour 0 is fully transparent, so the foreground draws nothing over the image.
			images[i].setForeground(new ColorDrawable(0));
		}
	}


	@Override
	public void bindFeed(int position, Feed feed) {
		super.bindFeed(position, feed);
		if (feed != null && feed.forumItem != null) {
			ForumItem forumItem = feed.forumItem;
			ArrayList<ForumPicture> pictures = new ArrayList<>();
			// Only type-2 pictures are kept, in their original order.
			for (int i = 0; i < forumItem.pictures.size(); i++) { // filter pics
				ForumPicture picture = forumItem.pictures.get(i);
				if (picture.type == 2) {
					pictures.add(picture);
				}
			}

			if (pictures.size() > 0) {
				bindPictures(pictures);
			} else {
				// An item with no type-2 pictures hides the strip instead of showing empty slots.
				ViewUtils.hide(container);
			}

		}
	}

	private void bindPictures(ArrayList<ForumPicture> pictures) {
		ViewUtils.show(container);
		// With two pictures, slots 0 and 1 load and slot 2 is made INVISIBLE, which in Android
		// keeps its layout space. Pictures past the third are ignored.
		for (int i = 0; i < 3; i++) {
			if (i < pictures.size()) {
				ForumPicture picture = pictures.get(i);
				ViewUtils.show(images[i]);
				// The clip size is set before each load so the image is requested at 300x300.
				images[i].getAsyncOptions().setClipSize(300, 300);
				// The address is the picture url with its urlSuffix appended.
				images[i].loadImage(picture.picture.url + picture.picture.urlSuffix);
			} else if (images[i].getVisibility() != View.INVISIBLE) {
				images[i].setVisibility(View.INVISIBLE);
			}
		}
	}
}
