/*
 * Extends the pull-to-refresh base with load-more and an empty-state view. Its content view is a
 * FrameLayout holding a ViewStub for the empty view and the layout of the load-more component made
 * by the subclass, and that layout is what the base checks for being at the top. Ending a refresh
 * or a load-more goes through the base's minimum-display delay and then updateEmptyView, which
 * shows an empty or error message when the subclass reports no content. Mode changes reach the
 * subclass's pull-up hooks through a posted runnable.
 */
package com.tencent.bible.ui.widget.pulltorefresh.base;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.bible.ptr.R;
import com.tencent.bible.ui.widget.pulltorefresh.DefaultRefreshHeader;
import com.tencent.bible.ui.widget.pulltorefresh.EmptyView;
import com.tencent.bible.ui.widget.pulltorefresh.listener.OnRefreshListener;

/**
 * 下拉刷新加载更多的基本类
 */
public abstract class BaseRefreshLoadMore<V extends BaseLoadMore> extends BasePullToRefresh {

    /**
     * Assigned in createContentLayout during the base constructor; it has no field initializer, so
     * that value survives this class's own initializers, and the same holds for emptyViewStub and
     * emptyViewResId.
     */
    protected V loadMoreView;

    protected ViewStub emptyViewStub;

    protected View emptyView;
    protected String defaultErrorMessage;
    protected String defaultEmptyMessage;

    private int emptyViewResId;
    /**
     * 0 means not yet measured; updateEmptyView fills it from the visible height the first time
     * the empty view is needed.
     */
    protected int emptyViewHeight = 0;
    /**
     * -1 means no custom icon is applied to the empty view.
     */
    private int emptyIconResId = -1;

    /**
     * 空布局可用，区分两种情况，第一种加载错误提示文案，第二种列表数据为空
     */
    protected boolean emptyViewEnabled = false;

    /**
     * 上次是否加载成功
     */
    private boolean lastShowEmpty = true;

    /**
     * Runs from the base constructor, before this class's field initializers.
     */
    @Override
    protected View createContentView(Context context, AttributeSet attrs) {
        return createContentLayout(context, attrs);
    }

    protected abstract V createLoadMoreView(Context context, AttributeSet attrs);

    public BaseRefreshLoadMore(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseRefreshLoadMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRefreshLoadMore(Context context) {
        this(context, null);
    }

    /**
     * The stub is added before the load-more layout, so an inflated empty view takes the stub's
     * place at index 0 and draws under that layout, which updateEmptyView hides whenever the empty
     * view shows.
     */
    protected final FrameLayout createContentLayout(Context context, AttributeSet attrs) {
        loadMoreView = createLoadMoreView(context, attrs);

        loadMoreView.bindHost(this);
        
        FrameLayout viewContainer = new FrameLayout(context, attrs);
        //加载异常文案漂浮在页面正中间
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        emptyViewStub = new ViewStub(context, attrs);
        emptyViewResId = getDefEmptyViewResId();
        emptyViewStub.setLayoutResource(emptyViewResId);
        viewContainer.addView(emptyViewStub,layoutParams);
        
        View rawLoadMoreLayout = loadMoreView.getLoadMoreView();
        viewContainer.addView(rawLoadMoreLayout, layoutParams);
        return viewContainer;
    }

    @Override
    protected BaseRefreshHeadView createHeaderView(Context context) {
        return new DefaultRefreshHeader(context);
    }

    /**
     * Used by the base canPullDown to decide whether the list is at its top.
     */
    public ViewGroup getRefreshableView() {
        return loadMoreView.getLoadMoreView();
    }

    /**
     * Routes the base completion through finishRefresh without a toast message.
     */
    @Override
    public void setRefreshComplete(boolean complete) {
        finishRefresh(complete, null);
    }

    /**
     * The base call only schedules closing the header, while the empty view is updated right away
     * with the result.
     */
    public void finishRefresh(final boolean complete, String message) {
        super.setRefreshComplete(complete);
        updateEmptyView(complete);

        // 是否显示toast信息
        if (!complete && !TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void finishLoadMore(final boolean loadComplete, final boolean canLoadMore, String msg) {
        onFinishLoadMore(loadComplete, canLoadMore, msg, true);
    }

    /**
     * The base completion schedules the header close as for a refresh, and the load-more view then
     * learns whether more data exists before the subclass hook runs.
     */
    private void onFinishLoadMore(final boolean loadComplete, final boolean canLoadMore,
            String msg, boolean resetState) {
        super.setRefreshComplete(loadComplete);
        updateEmptyView(loadComplete);
        // 重置状态
        loadMoreView.setLoadState((byte) 1);

        loadMoreView.setHasMore(canLoadMore);

        // 是否显示消息
        if (!loadComplete && !TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }

        onLoadMoreFinished(canLoadMore);
    }

    /**
     * Reapplies the last result, for example after the data set has changed.
     */
    protected void refreshEmptyView() {
        updateEmptyView(lastShowEmpty);
    }
    
    /**
     * lastShowEmpty keeps the last result so later updates (enable toggle, layout swap,
     * refreshEmptyView) reuse it.
     */
    private void updateEmptyView(boolean complete) {
        lastShowEmpty = complete;

        if (emptyViewEnabled) {
            if (isContentEmpty()) {
                ensureEmptyView();
                // The visible height is taken once, e.g. a visible rect 1080 by 1600 gives 1600;
                // if it is still 0 because the view is not laid out, MATCH_PARENT is used and
                // measuring is tried again next time.
                if (emptyViewHeight == 0) {
                    // 加载异常，全屏显示
                    final Rect visibleRect = new Rect();
                    getGlobalVisibleRect(visibleRect);
                    emptyViewHeight = visibleRect.height();
                }
                ViewGroup.LayoutParams plp = (emptyViewHeight == 0) ? new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                        : new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, emptyViewHeight);
                emptyView.setLayoutParams(plp);
                // 成功，显示空视图
                if (complete) {
                    if (emptyView instanceof EmptyView) {
                        ((EmptyView) emptyView).setMessage(defaultEmptyMessage);
                        if (emptyIconResId != -1) {
                            ((EmptyView) emptyView).setIcon(emptyIconResId);
                        }
                    }
                } else {
                    if (emptyView instanceof EmptyView) {
                        ((EmptyView) emptyView).setMessage(defaultErrorMessage);
                        if (emptyIconResId != -1) {
                            ((EmptyView) emptyView).setIcon(emptyIconResId);
                        }
                    }
                }
                emptyView.setVisibility(View.VISIBLE);
                // This method never leaves the empty view and the load-more layout visible
                // together.
                loadMoreView.getLoadMoreView().setVisibility(View.GONE);
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                loadMoreView.getLoadMoreView().setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            loadMoreView.getLoadMoreView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * ViewStub.inflate may run only once, hence the null check; default messages are read from
     * resources only if none has been set.
     */
    protected void ensureEmptyView() {
        if (emptyView == null) {
            emptyView = emptyViewStub.inflate();
        }
        if (TextUtils.isEmpty(defaultErrorMessage)) {
            defaultErrorMessage = getResources()
                    .getString(R.string.cube_default_error_msg);
        }
        if (TextUtils.isEmpty(defaultEmptyMessage)) {
            defaultEmptyMessage = getResources()
                    .getString(R.string.cube_views_load_more_loaded_empty);
        }
    }


    public void setDefaultErrorMessage(int resId) {
        setDefaultErrorMessage(getResources().getString(resId));
    }

    /**
     * Writes straight to an inflated EmptyView, whichever message it currently shows, and stores
     * the text for later updateEmptyView calls.
     */
    public void setDefaultErrorMessage(String message) {
        if (emptyView instanceof EmptyView) {
            ((EmptyView) emptyView).setMessage(message);
        }
        this.defaultErrorMessage = message;
    }

    /**
     * Same as setDefaultErrorMessage, but for the message shown when a load succeeds with no
     * content.
     */
    public void setDefaultEmptyMessage(String message) {
        if (emptyView instanceof EmptyView) {
            ((EmptyView) emptyView).setMessage(message);
        }
        this.defaultEmptyMessage = message;
    }

    public void setDefaultEmptyMessage(int resId) {
        setDefaultEmptyMessage(getResources().getString(resId));
    }

    /**
     * Applied now to an inflated EmptyView and kept for every later update.
     */
    public void setDefaultEmptyIcon(int resId) {
        if (emptyView instanceof EmptyView) {
            ((EmptyView) emptyView).setIcon(resId);
        }
        this.emptyIconResId = resId;
    }

    /**
     * Called during the base constructor, so an override must not depend on subclass fields set by
     * initializers.
     */
    protected int getDefEmptyViewResId() {
        return R.layout.def_empty_layout;
    }

    /**
     * Returns the previous layout id, whether or not it changed.
     */
    public int setEmptyResId(int emptyViewResId) {
        int lastEmptyViewResId;
        if (emptyViewResId == this.emptyViewResId) {
            lastEmptyViewResId = this.emptyViewResId;
        } else {
            lastEmptyViewResId = this.emptyViewResId;
            this.emptyViewResId = emptyViewResId;
            if (this.emptyView == null) {
                // Before inflation only the stub's layout is swapped, so nothing is created yet.
                emptyViewStub.setLayoutResource(emptyViewResId);
            } else {
                ((FrameLayout) contentView).removeView(emptyView);
                // After inflation the old view is removed and the new one appended at the end of
                // the content FrameLayout, so it draws above the load-more layout, then the last
                // result is applied to it.
                emptyView = inflate(getContext(), this.emptyViewResId, null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                ((FrameLayout) contentView).addView(emptyView, layoutParams);
                updateEmptyView(lastShowEmpty);
            }
        }
        return lastEmptyViewResId;
    }

    /**
     * Only a real change triggers an update with the last result.
     */
    public void setEmptyViewEnable(boolean enable) {
        if (emptyViewEnabled != enable) {
            emptyViewEnabled = enable;
            updateEmptyView(lastShowEmpty);
        }
    }

    /**
     * Takes effect at the next updateEmptyView; 0 makes it measure the visible height again.
     */
    public void setEmptyViewHeight(int emptyViewHeight) {
        this.emptyViewHeight = emptyViewHeight;
    }

    /**
     * Modes 0 and 1 report false here, while modes 2 and 3 defer to the base test.
     */
    @Override
    public boolean isPullEnabled() {
        if (mode == 0 || mode == 1) {
            return false;
        }
        return super.isPullEnabled();
    }

    /**
     * Unchanged values are ignored; the hook runs later from the message queue and reads the mode
     * at that time, so after two quick calls both runnables act on the final mode.
     */
    public void setMode(int mode) {
        if (mode != this.mode) {
            this.mode = mode;
            post(new Runnable() {
                @Override
                public void run() {
                    if (BaseRefreshLoadMore.this.mode == 3
                            || BaseRefreshLoadMore.this.mode == 2) {
                        onPullUpEnabled();
                    } else {
                        onPullUpDisabled();
                    }
                }
            });
        }
    }

    /**
     * The load-more view gets the same listener, so pull-down and load-more both report to one
     * callback.
     */
    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        super.setOnRefreshListener(refreshListener);
        loadMoreView.setRefreshListener(refreshListener);
    }

    public void setLoadMoreState(boolean enable, boolean refresh) {
        loadMoreView.updateLoadMoreState(enable, refresh);
    }

    public void setLoadMoreEnabled(boolean enable) {
        loadMoreView.enableLoadMore(enable);
    }

    public void completeRefresh(boolean hasData) {
         loadMoreView.notifyHasData(hasData);
    }

    public void setNoMoreDataMsg(String message) {
        loadMoreView.setNoMoreText(message);
    }
    
    /**
     * True while a load-more is running, which makes the base refuse pull-down and disarm a
     * pending pull.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return loadMoreView.isLoadingMore();
    }

    public int getEmptyResId() {
        return this.emptyViewResId;
    }

    /**
     * Subclass hooks: the pull-up pair is called from the posted runnable in setMode,
     * onLoadMoreFinished ends onFinishLoadMore, and isContentEmpty decides whether updateEmptyView
     * shows the empty view.
     */
    protected abstract void onPullUpDisabled();

    protected abstract void onLoadMoreFinished(boolean canLoadMore);

    protected abstract void onPullUpEnabled();

    protected abstract boolean isContentEmpty();

    protected abstract void setLoadMoreView(BaseLoadMoreFooterView loadMoreFooterContainer);
}
