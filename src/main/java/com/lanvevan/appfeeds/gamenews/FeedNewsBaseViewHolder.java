/*
 * Deprecated base holder for news rows that declares the root, source, time and view-count views
 * filled by its binder. bindData is empty, so binding an item changes nothing on screen.
 */
package com.lanvevan.appfeeds.gamenews;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;

@Deprecated
public class FeedNewsBaseViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<Feed>{

	@BindView(R.id.root) View root;
	@BindView(R.id.tv_from) TextView tvFrom;
	@BindView(R.id.tv_time) TextView tvTime;
	@BindView(R.id.tv_view_num) TextView tvViewNum;

	@Override
	public void bindData(int position, Feed item) {
	}
}
