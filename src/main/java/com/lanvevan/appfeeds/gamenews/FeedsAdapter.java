/*
 * Deprecated feeds adapter that registers no view types. setup is an empty hook called from the
 * constructor, and onViewHolderCreated only delegates to the base.
 */
package com.lanvevan.appfeeds.gamenews;

import android.content.Context;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.List;

@Deprecated
public class FeedsAdapter extends BaseViewTypeAdapter<Feed> {

	public FeedsAdapter(Context context, List<Feed> items) {
		super(context, items);
		setup();
	}

	private void setup() {

	}

	@Override
	protected void onViewHolderCreated(ViewTypeViewHolder holder) {
		super.onViewHolderCreated(holder);
	}

}
