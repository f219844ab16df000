/*
 * A pull-to-refresh header built in code: a small progress spinner beside a grey label, centred in
 * a padded row. The host control drives it through callbacks: reset and completion hide the
 * spinner, the start of a refresh shows it, and drags switch the label between pull and release
 * text depending on whether the indicator has passed the refresh offset. The label texts are
 * literals set directly in these callbacks.
 */
package com.tencent.bible.ui.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.bible.ui.widget.pulltorefresh.base.BasePullToRefresh;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseRefreshHeadView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseRefreshIndicator;

/**
 * 默认的下拉刷新头部：一行提示文字，刷新时显示进度圈
 */
public class DefaultRefreshHeader extends BaseRefreshHeadView {

    private TextView titleView;
    private ProgressBar progressBar;

    public DefaultRefreshHeader(Context context) {
        this(context, null);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews(context);
    }

    private void setUpViews(Context context) {
        // 12 dp converted to pixels for the current density, e.g. 24 px at density 2; used as
        // vertical padding and halved for the label's left gap.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        container.setPadding(0, padding, 0, padding);

        // Uses the small platform spinner style; it starts hidden and only onRefreshBegin shows
        // it.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        container.addView(progressBar);

        titleView = new TextView(context);
        titleView.setTextColor(Color.GRAY);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        titleView.setPadding(padding / 2, 0, 0, 0);
        titleView.setText("下拉刷新");
        container.addView(titleView);

        // The gravity in these params pins the row to the top centre of the header.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void onReset(BasePullToRefresh ptr) {
        progressBar.setVisibility(View.GONE);
        titleView.setText("下拉刷新");
    }

    @Override
    public void onRefreshBegin(BasePullToRefresh ptr) {
        progressBar.setVisibility(View.VISIBLE);
        titleView.setText("正在刷新...");
    }

    @Override
    public void onRefreshComplete(BasePullToRefresh ptr, boolean lastResult) {
        progressBar.setVisibility(View.GONE);
        // lastResult picks between the completion and failure text; the spinner is already hidden,
        // so only the label remains.
        titleView.setText(lastResult ? "刷新完成" : "刷新失败");
    }

    @Override
    public void onPositionChange(BasePullToRefresh ptr, boolean isInTouching, byte refreshState,
            BaseRefreshIndicator indicator) {
        // 刷新中的文字不随位置变化
        if (refreshState == 3 || ptr.isRefreshingState()) {
            return;
        }
        // The label follows the drag only while the finger is down and refreshState is 2; other
        // position changes do nothing.
        if (isInTouching && refreshState == 2) {
            titleView.setText(indicator.isOverOffsetToRefresh() ? "松开刷新" : "下拉刷新");
        }
    }

    /**
     * State changes are ignored; the other callbacks drive the label.
     */
    @Override
    public void onStatusChange(byte refreshState, BaseRefreshIndicator indicator) {
    }
}
