/*
 * Base row holder for game headline feeds. bindFeed fills the title, a formatted read count and
 * the creation time from the Feed's forumItem. A click opens the item's link, adds one to its
 * local read count, rebinds and reports the click. onViewCreated reads a "style" argument to size
 * the divider. getArguments also supplies the gameId that the adapter sets and that reports carry.
 * Subclasses inflate their own layout and extend bindFeed.
 */
package com.lanvevan.appfeeds.gameheadline;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.schema.Jumper;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ForumItem;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.ViewNumFormatUtil;

import java.util.Locale;

public abstract class GameHeadlineBaseViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder{

	private int style = 0;

	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.tv_view_num) TextView tvVewNum;
	@BindView(R.id.tv_time) TextView tvTime;
	@BindView(R.id.iv_divider) View ivDivider;

	@Override
	public void bindData(int position, Object item) {
		// The item is cast to Feed, so any other type fails here.
		bindFeed(position, (Feed) item);
	}

	@Override
	protected void onItemClick(int position, Object item) {
		handleClick(position, (Feed) item);
	}

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
		// With no arguments, or no "style" key, style is 0, which gives a 1px divider; style 1
		// gives a 10dp gap.
		style = getArguments() != null ? getArguments().getInt("style") : 0;
		if (style == 1) {
			// Only the height of the existing layout params is changed.
			ivDivider.getLayoutParams().height = DensityUtil.dip2px(getContext(), 10F);
		} else {
			ivDivider.getLayoutParams().height = 1;
		}
	}

	/**  点击跳转 */
	protected void handleClick(int index, Feed feed) {
		// A null feed or forumItem ignores the click entirely: no jump, no count change, no
		// report.
		if (feed != null && feed.forumItem != null) {
			//跳转
			Jumper.openSchema(getContext(), feed.forumItem.link);
			//本地累加
			feed.forumItem.status++;
			// Rebinding right after the increment shows the new count at once, for example 99
			// reads becomes 100 reads before the report is sent.
			bindFeed(index, feed);
			FeedReportHelper.report(getContext(), "GAME_HEADLINE_CLICK", FeedReportHelper.buildParams(getGameId(), feed.forumItem.id).build());
		}
	}

	private long getGameId() {
		Bundle bundle = getArguments();
		// Without arguments the report carries gameId 0.
		return bundle != null ? bundle.getLong("gameId") : 0L;
	}

	/**
	 * A null feed or forumItem leaves the views unchanged, so a reused row keeps its previous
	 * text.
	 */
	public void bindFeed(int index, Feed feed) {
		if (feed != null && feed.forumItem != null) {
			ForumItem forumItem = feed.forumItem;
			tvTitle.setText(forumItem.title);
			//阅读数
			tvVewNum.setText(String.format(Locale.getDefault(), "%s阅读", ViewNumFormatUtil.format(forumItem.status)));
			//时间
			tvTime.setText(DateUtil.formatTime(forumItem.createTime * 1000L));
		}
	}
}
