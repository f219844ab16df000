/*
 * Placeholder row for itemType 5 (view type 6); it inflates a fixed empty layout and binds no
 * data.
 */
package com.tencent.mtgp.show.photoshow;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.show.R;

public class ShowFeedsEmptyViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<ShowFeedsInfo>{
	@Override
	protected void onCreate() {
		super.onCreate();
		inflateView(R.layout.empty_view_layout);
	}

	@Override
	protected void bindData(int position, ShowFeedsInfo data) {

	}
}
