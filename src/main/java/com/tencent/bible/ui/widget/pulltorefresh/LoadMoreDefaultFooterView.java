/*
 * A load-more footer built in code: a hidden spinner and a grey label inside a padded container
 * whose orientation setUpViews receives. The host calls onLoading to show the spinner and
 * onLoadFinish to hide it and show failure, end-of-data or more-available text. Subclasses change
 * the layout by overriding setUpViews, which the constructor calls.
 */
package com.tencent.bible.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.bible.ui.widget.pulltorefresh.base.BaseLoadMoreFooterView;

/**
 * 默认的加载更多尾部：进度圈和一行提示文字
 */
public class LoadMoreDefaultFooterView extends BaseLoadMoreFooterView {

    protected TextView textView;
    protected ProgressBar progressBar;

    public LoadMoreDefaultFooterView(Context context) {
        super(context);
        // setUpViews is overridable and runs from the constructor, so a subclass override runs
        // before that subclass's own field initialisers.
        setUpViews(context, LinearLayout.HORIZONTAL);
    }

    protected void setUpViews(Context context, int orientation) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(orientation);
        container.setGravity(Gravity.CENTER);
        container.setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        container.addView(progressBar);

        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding / 2, 0, padding / 2, 0);
        container.addView(textView);

        // The container fills the footer and centres its content.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    protected void onLoading() {
        progressBar.setVisibility(View.VISIBLE);
        textView.setText("正在加载...");
    }

    @Override
    protected void onLoadFinish(boolean success, boolean hasMore) {
        progressBar.setVisibility(View.GONE);
        // Failure takes priority over hasMore; on success with no more data, a non-empty
        // noMoreDataMsg replaces the default text.
        if (!success) {
            textView.setText("加载失败，点击重试");
        } else if (!hasMore) {
            textView.setText(TextUtils.isEmpty(noMoreDataMsg) ? "没有更多了" : noMoreDataMsg);
        } else {
            textView.setText("上拉加载更多");
        }
    }
}
