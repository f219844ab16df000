/*
 * Implements a pull-to-refresh container: a FrameLayout that stacks a header view under a content
 * view created by a subclass, reads vertical drags in dispatchTouchEvent and shifts the content by
 * scrolling it to minus the indicator's current Y position. Touch moves and the ScrollRunner
 * animation both feed applyPullOffset, which updates the shared BaseRefreshIndicator and then
 * calls onOffsetChanged. onOffsetChanged moves refreshState from start to pulled to refreshing to
 * complete and notifies the header and the position listener. A finger release goes through
 * onTouchReleased, which either starts a refresh through the OnRefreshListener or animates the
 * header closed. Callers end a refresh with setRefreshComplete, which keeps the header up for at
 * least minShowDuration before finishRefreshState closes it.
 */
package com.tencent.bible.ui.widget.pulltorefresh.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.tencent.bible.ui.widget.pulltorefresh.DefaultRefreshHeader;
import com.tencent.bible.ui.widget.pulltorefresh.listener.IUIPostionChangeListener;
import com.tencent.bible.ui.widget.pulltorefresh.listener.OnRefreshListener;
import com.tencent.bible.ui.widget.pulltorefresh.loadmoreview.LoadMoreRecyclerView;

/**
 * Base view for PullToRefresh Views.
 * 
 * @param <T> - The View which extends {@link android.view.View}
 */
public abstract class BasePullToRefresh<T extends View> extends FrameLayout {
    // ===========================================================
    // Constants
    // ===========================================================

    private static byte STATE_PULL_START = 1;
    /**
     * STATE_PULL_START and STATE_PULL_END serve as refreshState values and also as values of the
     * low two bits of stateFlags that STATE_MASK selects; FLAG_NEXT_PTR_AT_ONCE is bit 2 (value
     * 4), outside that mask, so clearing the mask leaves it set.
     */
    private static byte STATE_PULL_END = 2;
    private static byte FLAG_NEXT_PTR_AT_ONCE = 1 << 2;
    private static byte STATE_MASK = 3;
    /**
     * Durations in milliseconds for ScrollRunner.startAutoScroll: the first moves the header to
     * the keep-header offset when a refresh starts, the second closes it to position 0.
     */
    private int refreshPositionDuration = 50;
    private int closeHeaderDuration = 1000;

    // ===========================================================
    // Fields
    // ===========================================================

    protected int offsetToRefresh = 50;
    /**
     * Created by the subclass in init and scrolled vertically in onOffsetChanged; the header is a
     * sibling of it, not a child.
     */
    protected T contentView;

    /**
     * Last ACTION_MOVE event, reused as the template for the synthesized cancel and down events.
     */
    private MotionEvent lastEvent;
    private BaseRefreshHeadView headView;
    private IUIPostionChangeListener positionChangeListener;
    /**
     * Only read in onOffsetChanged, where it lets a refresh start while still touching once the
     * refresh line is crossed downward.
     */
    private boolean autoRefreshOnRelease = false;

    protected OnRefreshListener refreshListener = null;
    // 1: 初始, 2: 下拉中, 3: 刷新中, 4: 刷新完成
    private byte refreshState = STATE_PULL_START;
    /**
     * When true, a mostly sideways drag that starts at rest is handed to the children for the rest
     * of that gesture.
     */
    private boolean interceptHorizontal = false;
    /**
     * Bit set: the low two bits (STATE_MASK) are tested by hasRefreshState and isPullDownState,
     * and bit 2 holds FLAG_NEXT_PTR_AT_ONCE.
     */
    private int stateFlags = 0;
    private boolean horizontalScrolling = false;
    /**
     * Minimum time in ms the refreshing header stays visible, measured from refreshStartTime in
     * setRefreshComplete.
     */
    private long minShowDuration = 500;
    private long refreshStartTime = 0;
    /**
     * Cleared on each ACTION_DOWN so onOffsetChanged sends the children only one cancel event per
     * gesture.
     */
    private boolean releaseHandled = false;
    /**
     * Set when the listener is called and cleared in finishRefreshState, so onRefresh is not
     * called again while a refresh is running.
     */
    protected boolean isRefreshing = false;
    /**
     * Modes 0 and 2 turn pulling down off in canPullDown and setRefreshing; mode 3 also makes
     * isPullEnabled false once the drag exceeds 1 px.
     */
    protected int mode = 1;
    protected BaseRefreshIndicator indicator = new BaseRefreshIndicator();
    private ScrollRunner scrollRunner = new ScrollRunner();
    /**
     * Field initializers run after the FrameLayout constructor has stored the context, so
     * getContext() works here; horizontal detection uses half of this value.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    // ===========================================================
    // Constructors
    // ===========================================================

    public BasePullToRefresh(Context context) {
        this(context, null);
    }

    public BasePullToRefresh(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs after this class's field initializers but before any subclass's, so
     * createContentView must not rely on subclass fields that have initializers.
     */
    public BasePullToRefresh(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public abstract ViewGroup getRefreshableView();

    /**
     * True only when no refresh is running and either the vertical drag is at most 1 px or the
     * mode is not 3.
     */
    public boolean isPullEnabled() {
        return (!(indicator.getOffsetY() > 1) || mode != 3) && !isRefreshingState();
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    /**
     * This is implemented by derived classes to return the created View. If you need to use a custom View (such as a
     * custom ListView), override this method and return an instance of your custom class.
     * 
     * @param context Context to create view with
     * @param attrs AttributeSet from wrapped class. Means that anything you include in the XML layout declaration will
     *            be routed to the created View
     * @return New instance of the Refreshable View
     */
    protected abstract T createContentView(Context context, AttributeSet attrs);

    // ===========================================================
    // Methods
    // ===========================================================

    private void init(Context context, AttributeSet attrs) {
        // The header is added first and the content second, so the content draws above the header
        // in this FrameLayout and covers it until it is scrolled down.
        contentView = createContentView(context, attrs);
        contentView.setBackgroundColor(Color.TRANSPARENT);

        headView = createHeaderView(context);
        addView(headView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(contentView, generateDefaultLayoutParams());

        // offsetToRefresh is in dp; for example 50 dp on a screen of density 3.0 gives a 150 px
        // threshold in the indicator.
        indicator.setOffsetToRefresh(dipToPx(offsetToRefresh, context));

        // Sets bit 2 of stateFlags, which lets onOffsetChanged re-arm a pull straight from the
        // complete state once the finish position is reached.
        setEnabledNextPtrAtOnce(true);
    }

    /**
     * 分辨率转换
     */
    private static final int dipToPx(float dpiValue, Context context) {
        // Uses the default display's density and truncates toward zero: 50 dp at density 2.75 is
        // 137.5, returned as 137.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (displayMetrics.density * dpiValue);
    }

    /**
     * Called once from init; subclasses override it to supply a different header.
     */
    protected BaseRefreshHeadView createHeaderView(Context context) {
        return new DefaultRefreshHeader(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Skips this class's pull handling and gives the event to FrameLayout's normal dispatch to the
     * children; the synthesized cancel and down events also go through here.
     */
    public boolean callSuperTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Pulling is handled at the dispatch stage, so every event passes here first and this method
     * decides whether the children see it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 如果禁用，或者没有子视图作为内容，直接调用到父类
        if (!isEnabled() || contentView == null || headView == null) {
            return callSuperTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                releaseHandled = false;
                // 检测按下
                indicator.onPressDown(ev.getX(), ev.getY());

                // 停止自动滚动
                scrollRunner.stopScroll();
                horizontalScrolling = false;
                // Children always get the down event, and returning true keeps this view receiving
                // the rest of the gesture.
                callSuperTouchEvent(ev);
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // If the content was pulled away from rest, the release decides between refresh
                // and close; a drag that actually moved also sends the children a cancel so they
                // do not treat it as a click.
                indicator.onRelease();
                if (indicator.hasLeftStartPosition()) {
                    onTouchReleased(false);
                    if (indicator.hasMovedAfterPressedDown()) {
                        sendCancelEvent();
                        return true;
                    }
                    return callSuperTouchEvent(ev);
                } else {
                    return callSuperTouchEvent(ev);
                }
            }
            case MotionEvent.ACTION_MOVE: {
                lastEvent = ev;
                indicator.onMove(ev.getX(), ev.getY());

                // Example: with a touch slop of 24 px, a move of 13 px sideways and 5 px down
                // while at rest switches to horizontal mode, and every later move of that gesture
                // goes to the children until the next ACTION_DOWN.
                float offsetX = indicator.getOffsetX();
                float offsetY = indicator.getOffsetY();

                // 检测水平移动
                if (interceptHorizontal && !horizontalScrolling
                        && Math.abs(offsetX) > touchSlop * 0.5 && Math.abs(offsetX) >= Math.abs(offsetY)
                        && indicator.isInStartPosition()) {
                    horizontalScrolling = true;
                }
                if (horizontalScrolling) {
                    return callSuperTouchEvent(ev);
                }

                // canMoveUp is true for a positive offsetY, which increases the pull distance in
                // applyPullOffset; such moves go to the children when canPullDown is false, as do
                // moves under 2 px while at rest.
                boolean canMoveUp = offsetY > 0;
                boolean canMoveDown = !canMoveUp;
                boolean touchMoveComplete = indicator.hasLeftStartPosition();

                if (canMoveUp && !canPullDown() || indicator.isInStartPosition() && Math.abs(offsetY) < 2) {
                    return callSuperTouchEvent(ev);
                }

                // A move that lowers the pull is applied only once the content has left rest, so
                // it pushes the header back in; returning true keeps these moves from the
                // children.
                if ((canMoveDown && touchMoveComplete) || canMoveUp) {
                    applyPullOffset(offsetY);
                    return true;
                }
            }
        }
        return callSuperTouchEvent(ev);
    }

    /**
     * 检测能否拖动
     */
    public boolean canPullDown() {
        // Answers whether the refreshable view is at its very top, so that further dragging should
        // reveal the header; modes 0 and 2, an active load-more or a missing view always give
        // false.
        if (mode == 0 || mode == 2 || isLoadMoreEnabled()
                || getRefreshableView() == null) {
            return false;
        } else if (getRefreshableView() instanceof AbsListView) {
            // listView
            final AbsListView absList = (AbsListView) getRefreshableView();
            // By operator precedence this reads (has children and the first item is position 0
            // with its top not above the top padding) or has no children, so an empty list can
            // always be pulled.
            return absList.getChildCount() > 0
                    && (absList.getFirstVisiblePosition() == 0 && absList.getChildAt(0).getTop() >= absList
                            .getPaddingTop())
                    || (absList.getChildCount() == 0);
        } else if (getRefreshableView() instanceof LoadMoreRecyclerView.InnerRecyclerView) {
            final LoadMoreRecyclerView.InnerRecyclerView innerRecyclerView = (LoadMoreRecyclerView.InnerRecyclerView) getRefreshableView();
            // Same test for the inner RecyclerView: no items, or the first visible position is 0
            // and its first child's top is not above the top padding.
            return innerRecyclerView.getItemCount() == 0
                    || innerRecyclerView.getItemCount() > 0
                    && innerRecyclerView.getFirstVisiblePostion() == 0
                    && innerRecyclerView.getChildAt(0).getTop() >= innerRecyclerView.getPaddingTop();

        } else {
            // scrollView
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // For other views, before API 14 a scroll Y of 0 or less counts as the top; later,
                // the view must be unable to scroll up.
                return getRefreshableView().getScrollY() <= 0;
            }
            return !getRefreshableView().canScrollVertically(-1);
        }
    }

    /**
     * Shared by touch moves and the ScrollRunner animation: the new position is the current one
     * plus offsetY, replaced by 0 when the indicator says it would pass the top, and
     * onOffsetChanged receives the new position minus the indicator's last position.
     */
    private void applyPullOffset(float offsetY) {
        // 如果向上移动，并且已在起始位置直接返回
        boolean canMoveUp = offsetY < 0;
        if (canMoveUp && indicator.isInStartPosition()) {
            return;
        }

        int targetYVal = indicator.getCurrentPosY() + (int) offsetY;

        // 固定到头部
        if (indicator.willOverTop(targetYVal)) {
            targetYVal = 0;
        }
        indicator.setCurrentPos(targetYVal);
        onOffsetChanged(targetYVal - indicator.getLastPosY());
    }

    /**
     * A zero change returns at once, so repeated equal positions trigger no state change or
     * callbacks.
     */
    private void onOffsetChanged(int offsetY) {
        if (offsetY == 0) {
            return;
        }
        // 是否处于触摸中
        final boolean isInTouching = indicator.isUnderTouch();

        if (isInTouching && !releaseHandled && indicator.hasMovedAfterPressedDown()) {
            releaseHandled = true;
            // 取消原来的事件包含长按
            sendCancelEvent();
        }

        // A pull becomes armed (STATE_PULL_END) when it first leaves rest from the start state, or
        // after a completed refresh when it crosses the finish position, or reaches it while the
        // next-at-once flag is set.
        boolean isOverDistance = false;
        if ((indicator.hasJustLeftStartPosition() && refreshState == STATE_PULL_START)
                || (refreshState == 4 && indicator.hasCrossedFinishPosition())) {
            isOverDistance = true;
        }

        if (indicator.hasReachedFinishPosition() && refreshState == 4
                && isNextPtrAtOnce()) {
            isOverDistance = true;
        }

        // 可以刷新视图
        if (isOverDistance) {
            refreshState = STATE_PULL_END;
        }

        if (refreshState == STATE_PULL_END) {
            // While armed, a refresh can start before release: during touch when crossing the
            // refresh line downward if autoRefreshOnRelease is on, or when the header height is
            // just reached while the low state bits equal STATE_PULL_END.
            if (isInTouching && !hasRefreshState() && autoRefreshOnRelease
                    && indicator.crossRefreshLineFromTopToBottom()) {
                tryStartRefresh();
            }
            if (isPullDownState() && indicator.hasJustReachedHeaderHeight()) {
                tryStartRefresh();
            }
        }
        // A negative scroll moves the content down by the pull distance: at position 120 the
        // content is scrolled to y = -120.
        contentView.scrollTo(0, 0 - indicator.getCurrentPosY());

        if (headView != null) {
            headView.onPositionChange(this, isInTouching, refreshState, indicator);
        }
        if (positionChangeListener != null) {
            positionChangeListener.onPositionChanged(isInTouching, indicator.getLastPosY(),
                    indicator.getCurrentPosY());
        }

        // Once the pull is fully back at rest, an armed or complete state is reset, and if the
        // finger is still down the children get a fresh down event so they can take over the rest
        // of the gesture.
        if (indicator.hasJustBackToStartPosition()) {
            // 重置状态
            tryResetState();

            // 重新发送按下事件
            if (isInTouching)
                sendDownEvent();
        }

        onIndicatorUpdate(isInTouching, refreshState, indicator);
    }

    public void setOnPostionChangeListener(IUIPostionChangeListener positionChangeListener) {
        this.positionChangeListener = positionChangeListener;
    }

    /**
     * Subclass hook run after every position change; the base version tells the indicator when
     * position 0 is reached.
     */
    protected void onIndicatorUpdate(boolean isInTouching, byte state,
            BaseRefreshIndicator indicator) {
        final int currentOffsetTop = indicator.getCurrentPosY();
        if (currentOffsetTop == 0) {
            indicator.onReturnedToStart();
        }
    }

    /**
     * isInTouching is false only for a real finger release; when true (programmatic refresh or an
     * interrupted scroll) the header is not animated to the keep-header offset.
     */
    private void onTouchReleased(boolean isInTouching) {
        if (tryStartRefresh()) {
            if (indicator.isOverKeepHeaderOffset() && !isInTouching) {
                scrollRunner.startAutoScroll(indicator.getKeepHeaderOffset(), refreshPositionDuration);
            }
            onRefreshStarted();
        } else {
            // A release that does not start a refresh runs finishRefreshState again if the state
            // is complete (closing the header and keeping state 4); otherwise the header just
            // animates to 0.
            if (refreshState == 4) {
                finishRefreshState(false);
            } else {
                onHeaderHide();
            }
        }

        // The header is told last, so it sees refreshState after the decision above.
        if (headView != null) {
            headView.onTouchRelease(refreshState, indicator);
        }
    }

    /**
     * Skipped while a finger is down, so the animation does not fight the touch.
     */
    private void scrollToTopClose() {
        if (!indicator.isUnderTouch()) {
            scrollRunner.startAutoScroll(0, closeHeaderDuration);
        }
    }

    public void setDurtionToCloseHeader(int durtionToCloseHeader) {
        this.closeHeaderDuration = durtionToCloseHeader;
    }

    public void setDurtionToRefreshPostion(int durtionToRefreshPostion) {
        this.refreshPositionDuration = durtionToRefreshPostion;
    }

    /**
     * The value is in dp and is converted right away with the current display density.
     */
    public void setOffestToRefresh(int offestToRefresh) {
        this.offsetToRefresh = offestToRefresh;
        indicator.setOffsetToRefresh(dipToPx(this.offsetToRefresh, getContext()));
    }

    private void onHeaderReset() {
        scrollToTopClose();
    }

    private void onHeaderHide() {
        scrollToTopClose();
    }

    /**
     * Only an armed pull can start; an active load-more disarms it and closes the header instead.
     * Otherwise the pull must be past the refresh offset, or past the keep-header offset while the
     * low state bits are set; success moves to state 3 and the caller then starts the refresh.
     */
    private boolean tryStartRefresh() {
        if (refreshState != STATE_PULL_END) {
            return false;
        }
        if (isLoadMoreEnabled() || refreshState == 3) {
            refreshState = STATE_PULL_START;
            scrollToTopClose();
            return false;
        }
        boolean canRefresh = ((indicator.isOverKeepHeaderOffset() && hasRefreshState())
                || indicator.isOverOffsetToRefresh());
        if (canRefresh) {
            refreshState = 3;
            return true;
        }
        return false;
    }

    /**
     * Records the start time that setRefreshComplete measures against; the listener is called only
     * if no refresh is already marked as running.
     */
    private void onRefreshStarted() {
        refreshStartTime = System.currentTimeMillis();
        if (headView != null) {
            headView.onRefreshBegin(this);
        }
        if (!isRefreshing && refreshListener != null) {
            isRefreshing = true;
            refreshListener.onRefresh(this);
        }
    }

    /**
     * Only an armed or complete state resets, and only at rest; the next-at-once bit survives
     * because clearStateMask clears just the low two bits.
     */
    private boolean tryResetState() {
        boolean canReset = (refreshState == 4 || refreshState == STATE_PULL_END)
                && indicator.isInStartPosition();
        if (canReset) {
            if (headView != null) {
                headView.onReset(this);
            }
            refreshState = STATE_PULL_START;
            clearStateMask();
        }
        return canReset;
    }

    /**
     * Called when an auto-scroll is stopped early: if the header is out and the low state bits are
     * set, this is handled as a release while touching.
     */
    protected void releaseRefreshIfNeeded() {
        if (indicator.hasLeftStartPosition() && hasRefreshState()) {
            onTouchReleased(true);
        }
    }

    /**
     * Called when an auto-scroll finishes, with the same test and effect as
     * releaseRefreshIfNeeded.
     */
    protected void tryRefreshOnRelease() {
        if (indicator.hasLeftStartPosition() && hasRefreshState()) {
            onTouchReleased(true);
        }
    }

    /**
     * True in state 3 or while a refresh passed to the listener has not yet been completed.
     */
    public boolean isRefreshingState() {
        return refreshState == 3 || isRefreshing;
    }

    /**
     * 设置刷新状态
     */
    protected void setRefreshComplete(final boolean refreshComplete) {
        // With minShowDuration 500, a refresh that began 200 ms ago is completed after a 300 ms
        // delay, and one that began 600 ms ago is posted at once; either way completion runs later
        // from the message queue, not inside this call.
        long delayDuration = 0;
        long currentTime = System.currentTimeMillis();
        long durtion = currentTime - refreshStartTime;
        if (durtion >= minShowDuration) {
            delayDuration = 0;
        } else {
            delayDuration = minShowDuration - durtion;
        }
        if (delayDuration == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    applyRefreshComplete(refreshComplete);
                }
            });
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                   applyRefreshComplete(refreshComplete);
                }
            }, minShowDuration - durtion);
        }

    }
    
    /**
     * Completion is skipped when an auto-scroll is running and the low state bits are set.
     */
    private void applyRefreshComplete(boolean complete){
        if (!scrollRunner.isScrolling || !hasRefreshState()) {
            finishRefreshState(complete);
        }
    }

    /**
     * Notifies the header, resets the indicator and animates the header toward 0, then sets state
     * 4 and clears isRefreshing so a new refresh can start.
     */
    private void finishRefreshState(boolean complete) {
        if (headView != null) {
            headView.onRefreshComplete(this, complete);
        }
        indicator.resetAfterRefresh();
        onHeaderReset();
        refreshState = 4;
        isRefreshing = false;
    }

    private void clearStateMask() {
        // Example: flags 0b110 become 0b100, which keeps FLAG_NEXT_PTR_AT_ONCE.
        stateFlags = stateFlags & ~STATE_MASK;
    }

    public boolean hasRefreshState() {
        return (stateFlags & STATE_MASK) > 0;
    }

    private boolean isPullDownState() {
        return (stateFlags & STATE_MASK) == STATE_PULL_END;
    }

    private void setEnabledNextPtrAtOnce(boolean enable) {
        if (enable) {
            stateFlags = stateFlags | FLAG_NEXT_PTR_AT_ONCE;
        } else {
            stateFlags = stateFlags & ~FLAG_NEXT_PTR_AT_ONCE;
        }
    }

    private boolean isNextPtrAtOnce() {
        return ((stateFlags & FLAG_NEXT_PTR_AT_ONCE) > 0);
    }

    public void setInterceptHorizontal(boolean enable) {
        interceptHorizontal = enable;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * The base class never has a load-more; a subclass override returning true blocks pull-down in
     * canPullDown and tryStartRefresh.
     */
    public boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * The cancel copies the last move's down time and position, with its event time pushed forward
     * by the long-press timeout, and is dispatched straight to the children.
     */
    private void sendCancelEvent() {
        if (lastEvent == null) {
            return;
        }
        MotionEvent last = lastEvent;
        MotionEvent e = MotionEvent.obtain(last.getDownTime(), last.getEventTime()
                + ViewConfiguration.getLongPressTimeout(), MotionEvent.ACTION_CANCEL,
                last.getX(), last.getY(), last.getMetaState());
        callSuperTouchEvent(e);

    }

    /**
     * Rebuilds a down event at the last move's position and time, so the children start a new
     * gesture from there.
     */
    private void sendDownEvent() {
        MotionEvent last = lastEvent;
        MotionEvent e = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_DOWN, last.getX(), last.getY(), last.getMetaState());
        callSuperTouchEvent(e);
    }

    /**
     * With doScroll and the view at its top, the state is armed and the content moved by the
     * refresh offset plus 10 px, e.g. 160 px for a 150 px threshold, which clears the threshold
     * before the release starts the refresh.
     */
    public void setRefreshing(boolean doScroll) {
        
        refreshStartTime = System.currentTimeMillis();
        
        if (doScroll && canPullDown()) {
            refreshState = STATE_PULL_END;
            applyPullOffset(indicator.getOffsetToRefresh() + 10);
            onTouchReleased(true);
        } else if (!isRefreshing && mode != 0 && mode != 2) {
            isRefreshing = true;
            if (refreshListener != null) {
                refreshListener.onRefresh(BasePullToRefresh.this);
            }
        }
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================
    class ScrollRunner implements Runnable {

        /**
         * ScrollRunner animates the pull position by posting itself every frame: the Scroller runs
         * from 0 to the needed offset, and each frame applies the change since lastScrollY through
         * applyPullOffset.
         */
        private Scroller scroller;
        private int lastScrollY;
        private int startOffset;
        /**
         * Read by applyRefreshComplete and stopScroll to tell whether an animation is in progress.
         */
        private boolean isScrolling = false;

        public ScrollRunner() {
            scroller = new Scroller(getContext());
        }

        /**
         * loop is true once the scroll has ended. Example: moving from 300 to 0, a frame with
         * currY -40 after lastScrollY 0 applies -40 and leaves the position at 260.
         */
        @Override
        public void run() {
            boolean loop = !scroller.computeScrollOffset() || scroller.isFinished();
            final int currY = scroller.getCurrY();
            int currTotalOffset = currY - lastScrollY;
            if (loop) {
                // 完成
                finishScroll();
                return;
            } else {
                lastScrollY = currY;
                applyPullOffset(currTotalOffset);
                post(this);
            }
        }

        /**
         * At the end of an animation the runner resets, then tryRefreshOnRelease may start a
         * refresh.
         */
        private void finishScroll() {
            resetScroll();
            tryRefreshOnRelease();
        }

        /**
         * 重置滚动数据
         */
        private void resetScroll() {
            isScrolling = false;
            lastScrollY = 0;
            removeCallbacks(this);
        }

        /**
         * 停止滚动
         */
        public void stopScroll() {
            // Acts only during an animation: forcing the Scroller to finish lets
            // releaseRefreshIfNeeded evaluate the current position before the runner resets.
            if (isScrolling) {
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                releaseRefreshIfNeeded();
                resetScroll();
            }
        }

        /**
         * Any pending frame is removed and the Scroller restarts from 0 so that the lastScrollY
         * deltas line up; no animation runs if the indicator is already at the target.
         */
        public void startAutoScroll(final int targetYVal, int duration) {
            if (indicator.isAlreadyAt(targetYVal)) {
                return;
            }
            this.startOffset = indicator.getCurrentPosY();
            int offset = targetYVal - startOffset;

            removeCallbacks(this);
            lastScrollY = 0;

            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
            }

            scroller.startScroll(0, 0, 0, offset, duration);

            BasePullToRefresh.this.post(this);
            isScrolling = true;
        }
    }// end class

    /**
     * Margin layout params created with zero width and height by the protected constructor.
     */
    public static class LayoutParams extends MarginLayoutParams {
        protected LayoutParams() {
            super(0, 0);
        }
    }
}
