/*
 * Base header for pull-to-refresh. Subclasses get reset, refresh start and completion, and drag
 * position changes, together with the BaseRefreshIndicator that holds the current pixel offsets. A
 * release by default reuses the status-change hook.
 */
package com.tencent.bible.ui.widget.pulltorefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 下拉刷新的头部，按下拉位置和刷新状态更新自己
 */
public abstract class BaseRefreshHeadView extends FrameLayout {

    public BaseRefreshHeadView(Context context) {
        this(context, null);
    }

    public BaseRefreshHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRefreshHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 回到起始位置，可以开始下一次下拉
     */
    public abstract void onReset(BasePullToRefresh ptr);

    public abstract void onRefreshBegin(BasePullToRefresh ptr);

    public abstract void onRefreshComplete(BasePullToRefresh ptr, boolean lastResult);

    /**
     * isInTouching tells a drag apart from a scroll-back; indicator gives both the current and the
     * previous offset.
     */
    public abstract void onPositionChange(BasePullToRefresh ptr, boolean isInTouching, byte refreshState,
            BaseRefreshIndicator indicator);

    public abstract void onStatusChange(byte refreshState, BaseRefreshIndicator indicator);

    /**
     * 手指抬起时的状态
     */
    public void onTouchRelease(byte refreshState, BaseRefreshIndicator indicator) {
        // Subclasses that need different release handling override this; by default it is the same
        // as any status change.
        onStatusChange(refreshState, indicator);
    }
}
