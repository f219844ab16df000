/*
 * Snaps a RecyclerView to whole items. When scrolling comes to rest, the child whose center lies
 * nearest the viewport center (inside the padding) is smoothly scrolled onto that center. Once
 * nothing is left to snap, that child's adapter position is compared with the last reported page,
 * and listeners hear of any change. With single-page flinging on, a fling moves at most one item
 * from the current page. The layout manager sets the direction: horizontal only when it can scroll
 * horizontally, otherwise vertical.
 */
package com.tencent.bible.ui.widget.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 按页滚动的RecyclerView：停止滚动时把离中心最近的条目对齐到中心，当前页变化时通知监听者
 */
public class RecyclerViewPager extends RecyclerView {

    private final List<OnPageChangedListener> pageChangedListeners = new ArrayList<OnPageChangedListener>();
    private boolean flingSinglePage = false;
    /**
     * The page last reported to listeners. It changes only when the list comes to rest, and it
     * starts at 0, so a list that first settles on item 0 reports no change.
     */
    private int currentPosition = 0;

    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFlingSinglePage(boolean flingSinglePage) {
        this.flingSinglePage = flingSinglePage;
    }


    public void addOnPageChangedListener(OnPageChangedListener listener) {
        if (listener != null && !pageChangedListeners.contains(listener)) {
            pageChangedListeners.add(listener);
        }
    }


    /**
     * 离中心最近的条目的位置；没有条目时是最近一次的当前页
     */
    public int getCurrentPosition() {
        View center = findCenterChild();
        if (center != null) {
            int position = getChildAdapterPosition(center);
            // A centered child with no adapter position falls back to the stored page.
            if (position != NO_POSITION) {
                return position;
            }
        }
        return currentPosition;
    }

    public void scrollToPage(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        // A target that is laid out is centered directly. One off screen is first brought into
        // view, and the idle snap in onScrollStateChanged then centers it.
        View target = getLayoutManager() != null ? getLayoutManager().findViewByPosition(position) : null;
        if (target != null) {
            scrollByCenterOffset(target, true);
        } else {
            smoothScrollToPosition(position);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (!flingSinglePage || getAdapter() == null) {
            return super.fling(velocityX, velocityY);
        }
        int velocity = isHorizontal() ? velocityX : velocityY;
        if (velocity == 0) {
            return false;
        }
        // One step from the current page in the fling's direction, clamped to the item range. Page
        // 3 with velocity -800 targets page 2. Page 0 with a negative velocity gives -1, which is
        // clamped to 0, so the list just recenters.
        int target = getCurrentPosition() + (velocity > 0 ? 1 : -1);
        target = Math.max(0, Math.min(target, getAdapter().getItemCount() - 1));
        scrollToPage(target);
        // Returning true tells RecyclerView the fling was handled, so no free fling runs.
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View center = findCenterChild();
            if (center != null && scrollByCenterOffset(center, true)) {
                // 对齐滚动结束后再次回到这里
                return;
            }
            int position = getCurrentPosition();
            if (position != currentPosition) {
                int oldPosition = currentPosition;
                currentPosition = position;
                // The listeners are iterated over a copy, so a listener that adds another during
                // the callback does not disturb the loop.
                for (OnPageChangedListener listener : new ArrayList<OnPageChangedListener>(pageChangedListeners)) {
                    listener.onPageChanged(oldPosition, position);
                }
            }
        }
    }

    private boolean isHorizontal() {
        LayoutManager layoutManager = getLayoutManager();
        return layoutManager != null && layoutManager.canScrollHorizontally();
    }

    private boolean scrollByCenterOffset(View child, boolean smooth) {
        int offset;
        if (isHorizontal()) {
            // The offset is the child's center minus the viewport center. With width 1000, no
            // padding and a child spanning 300 to 900, it is 600 - 500 = 100, and scrolling by
            // +100 moves the child left onto the center.
            offset = (child.getLeft() + child.getRight()) / 2 - (getPaddingLeft() + getWidth() - getPaddingRight()) / 2;
        } else {
            offset = (child.getTop() + child.getBottom()) / 2 - (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
        }
        // 已到滚动边界、无法再向该方向移动时不再对齐，否则每次停止都会再发起一次不动的滚动
        if (offset == 0 || !(isHorizontal() ? canScrollHorizontally(offset) : canScrollVertically(offset))) {
            return false;
        }
        int dx = isHorizontal() ? offset : 0;
        int dy = isHorizontal() ? 0 : offset;
        if (smooth) {
            smoothScrollBy(dx, dy);
        } else {
            scrollBy(dx, dy);
        }
        return true;
    }

    private View findCenterChild() {
        boolean horizontal = isHorizontal();
        int center = horizontal ? (getPaddingLeft() + getWidth() - getPaddingRight()) / 2
                : (getPaddingTop() + getHeight() - getPaddingBottom()) / 2;
        View closest = null;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2 : (child.getTop() + child.getBottom()) / 2;
            int distance = Math.abs(childCenter - center);
            // The strict comparison keeps the earlier child when two are equally near; with no
            // children the result is null.
            if (distance < minDistance) {
                minDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }
}
