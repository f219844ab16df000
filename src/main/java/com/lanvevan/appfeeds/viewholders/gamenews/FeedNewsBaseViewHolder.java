/*
 * Common base for game-news holders, declaring the shared root, source, time and view-count views.
 * Its bindData does nothing, so each style fills these views itself after calling super.
 */
package com.lanvevan.appfeeds.viewholders.gamenews;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.viewholders.BaseViewHolder;

public class FeedNewsBaseViewHolder extends BaseViewHolder {
    @BindView(R.id.root)
    View root;
    @BindView(R.id.tv_from)
    TextView tvFrom;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_view_num)
    TextView tvViewNum;

    @Override
    public void bindData(int viewType, Feed data) {

    }
}
