/*
 * Base footer that draws load states through the subclass hooks onLoading and onLoadFinish. It
 * also turns taps into retries. showFinished with success false sets the failed flag, and only
 * then does a tap reach the LoadMoreHandler. showLoading clears the flag again, so taps during a
 * load do nothing.
 */
package com.tencent.bible.ui.widget.pulltorefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 加载更多的尾部视图。加载失败后点击会再次加载
 */
public abstract class BaseLoadMoreFooterView extends FrameLayout {

    protected BaseLoadMore.LoadMoreHandler loadMoreHandler;
    protected String noMoreDataMsg;
    /**
     * This flag is true only between a failed showFinished and the next showLoading or successful
     * showFinished.
     */
    private boolean failed = false;

    public BaseLoadMoreFooterView(Context context) {
        // With no attributes, this chains to the two-argument constructor so the tap listener is
        // still installed.
        this(context, null);
    }

    public BaseLoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored if no handler has been set yet, even after a failure.
                if (failed && loadMoreHandler != null) {
                    loadMoreHandler.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreHandler(BaseLoadMore.LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    public void setNoMoreDataMsg(String noMoreDataMsg) {
        this.noMoreDataMsg = noMoreDataMsg;
    }


    /**
     * 正在加载
     */
    public void showLoading() {
        failed = false;
        onLoading();
    }

    /**
     * 加载结束
     *
     * @param success 是否成功，失败时可点击重试
     * @param hasMore 是否还有更多数据
     */
    public void showFinished(boolean success, boolean hasMore) {
        failed = !success;
        onLoadFinish(success, hasMore);
    }

    protected abstract void onLoading();

    protected abstract void onLoadFinish(boolean success, boolean hasMore);
}
