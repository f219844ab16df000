/*
 * A vertical LinearLayout whose two children, a header above a content view, slide as one. The
 * layout scrolls itself between maxOverScrollOffset and maxScrollLength, and at the upper bound
 * the header is hidden. onInterceptTouchEvent decides whether a vertical drag belongs to the
 * layout, and onTouchEvent then scrolls by the finger's movement. When the drag should continue
 * inside the content, it hands the gesture over by dispatching a synthetic ACTION_DOWN;
 * dispatchTouchEvent does the same when the header is hidden and the content is ready. Flings run
 * on an OverScroller stepped in computeScroll, and the first upward overrun past the hidden
 * position reports its velocity to the fling edge listener.
 */
package com.tencent.mtgp.app.base.widget.stickylayoutout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.tencent.bible.utils.log.DLog;

/**
 * 上下可黏可粘的布局
 *
 * Note:
 *      1. 两个支持的View, 第一个View位于第二个View的上方
 *      2. 第一个View被称为Header view
 *      3. 第二个View被称为Content View
 */

@SuppressLint("Recycle")
public class StickyLayout extends LinearLayout
{
    private static final String TAG = StickyLayout.class.getSimpleName();

    /**
     * Direction locks reset on each ACTION_DOWN in onInterceptTouchEvent. Whichever is set first
     * keeps the other from being set during that gesture.
     */
    protected boolean isHorizontalScroll;
    protected boolean isVerticalScroll;
    
    private View headView;
    private View contentView;
    /**
     * Lower scroll bound, zero in this class so the layout cannot scroll below its top. Subclasses
     * may set a negative value to allow pulling the header down.
     */
    protected int maxOverScrollOffset;
    /**
     * Upper scroll bound: header height minus headHeight. Scrolling to it hides all of the header
     * except the pinned headHeight strip.
     */
    private int maxScrollLength;
    private OnScrollListener scrollListener;
    private OnFlingEdgeListener flingEdgeListener;

    private OnContentReadyForScrollListener contentReadyForScrollListener;
    protected OverScroller scroller;
    /**
     * Kept equal to (scrollY == maxScrollLength) by scrollTo.
     */
    protected boolean isHeaderHidden = false;
    /**
     * True while this layout owns the vertical drag. While it is set, dispatchTouchEvent skips its
     * own handoff logic.
     */
    private boolean isDragging = false;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private int overflingDistance;
    private float dispatchLastY;
    private float lastY;
    private int activePointerId;
    private boolean flingEdgeNotified;
    private float lastX;
    /**
     * Synthetic down sent to the child during a handoff. It is cleared after 200 ms, or by the
     * next ACTION_UP seen in onInterceptTouchEvent, which then intercepts that up.
     */
    private MotionEvent pendingDownEvent;
    /**
     * Limits dispatchTouchEvent to one synthetic down per gesture; reset on each real ACTION_DOWN.
     */
    private boolean dispatchedDownEvent = false;
    /**
     * Limits onTouchEvent to one handoff per drag; reset whenever a drag starts.
     */
    private boolean sentDownEvent = false;
    private boolean dispatchEnabled = true;
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isEnable = true;

    /**
     * Height of the header strip that stays visible when fully scrolled. It is subtracted from
     * both the content height and maxScrollLength.
     */
    private int headHeight;

    public StickyLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    /**
     * 初始化一些滑动Constant
     * @param attrs
     */
    private void init(AttributeSet attrs)
    {
        setOrientation(LinearLayout.VERTICAL);
        // Disables the platform edge glow; overscroll is handled by clamping in scrollTo.
        setOverScrollMode(OVER_SCROLL_NEVER);
        scroller = new OverScroller(getContext());
        // Obtained once here; initVelocityTracker only creates a new one if this field is null.
        velocityTracker = VelocityTracker.obtain();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        overflingDistance = configuration.getScaledOverflingDistance();

        maxOverScrollOffset = 0;
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Header and content are taken by index, so exactly two children are required; any other
        // count throws at inflation.
        if (getChildCount() != 2)
        {
            throw new RuntimeException("StickyLayout must have 2 child view!");
        }
        headView = getChildAt(0);
        contentView = getChildAt(1);
    }
    
    /**
     * 测量出每个View的大小
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        //header和content是叠加关系
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - headHeight, MeasureSpec.EXACTLY);
        contentView.measure(widthSpec, heightSpec);
    }
    
    /**
     * 初始化完之后，获取header view和content view的宽高
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        
        //header view高度决定了scroll的总可以滑动的最大长度
        maxScrollLength = headView.getHeight() - headHeight;
    }

    public void setIsEnable(boolean isEnable){
        this.isEnable = isEnable;
    }

    /**
     * 重新控制方位滚动的范围
     * 
     * maxOverScrollOffset~maxScrollLength
     */
    @Override
    public void scrollTo(int x, int y)
    {
        // Clamp y into [maxOverScrollOffset, maxScrollLength] before scrolling.
        if (y < maxOverScrollOffset)
        {
            y = maxOverScrollOffset;
        }
        if (y > maxScrollLength)
        {
            y = maxScrollLength;
        }

        // The listener fires only on a real change. fraction is y / maxScrollLength, so 250 of 500
        // gives 0.5, and overscroll gives a negative fraction. The division is float, so a zero
        // maxScrollLength yields infinity or NaN rather than an exception.
        if (y != getScrollY())
        {
            super.scrollTo(x, y);
            if (scrollListener != null)
            {
                float fraction = ((float)y) / maxScrollLength;
                scrollListener.onScrolled(this, fraction, y);
            }
        }
        // Recomputed even when y did not change, so the flag follows any scroll applied elsewhere.
        isHeaderHidden = getScrollY() == maxScrollLength;
    }
    
    /**
     * 返回最大的滚动距离
     */
    public int getMaxScrollLength()
    {
        return maxScrollLength;
    }

    /**
     * 设置指定的头高度
     * @param headHeight
     */
    public void setHeadHeightReversedMaxScrollLength(int headHeight){
        this.headHeight = headHeight;
        // Reads headView, so it must be called after inflation. maxScrollLength updates at once,
        // and the content height follows on the next measure.
        maxScrollLength = headView.getHeight() - headHeight;
    }


    /**
     * 主要是为了解决scrollView，滚动到顶部时，主动下滑，从而拿到事件，处理后面的滑动
     * Override for sending ACTION_DOWN to child when the header is hidden
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handoff tracking only runs while this layout is not dragging.
        if (isEnable && dispatchEnabled && !isDragging) {
            float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dispatchLastY = y;
                    dispatchedDownEvent = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = y - dispatchLastY;
                    // The finger moved down past the slop while the header is hidden and the
                    // content is ready. One synthetic down is sent through this same method, which
                    // restarts onInterceptTouchEvent's tracking (lastY, direction flags) at the
                    // current point so the following moves can be intercepted to pull the header
                    // back.
                    if (Math.abs(dy) > touchSlop && isHeaderHidden && isContentReadyForScroll() && dy > 0 && !dispatchedDownEvent) {
                        // Send ACTION_DOWN event to child
                        MotionEvent downEvent = MotionEvent.obtain(ev);
                        downEvent.setAction(MotionEvent.ACTION_DOWN);
                        downEvent.setSource(10000);
                        dispatchTouchEvent(downEvent);
                        dispatchedDownEvent = true;
                    }
                    break;
            }
        }

        // The original event always continues to the normal dispatch.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isEnable){
            int act = ev.getActionMasked();
            float y = ev.getY();
            float x = ev.getX();

            initVelocityTracker();
            // Moves are recorded here too, so the velocity includes movement from before
            // interception.
            velocityTracker.addMovement(ev);

            switch (act){
                case MotionEvent.ACTION_DOWN:
                    isHorizontalScroll = false;
                    isVerticalScroll = false;
                    lastY = y;
                    lastX = x;
                    activePointerId = ev.getPointerId(0);

                    initVelocityTracker();
                    velocityTracker.addMovement(ev);

                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = y - lastY;
                    float dx = x - lastX;
                    // Horizontal lock, e.g. with slop 16: dx 40 and dy 45 give 40 > 32 and 40 >=
                    // 35, so the gesture counts as horizontal.
                    if (Math.abs(dx) > touchSlop * 2 && Math.abs(dx) >= Math.abs(dy) - 10 && !isVerticalScroll)
                    {
                        isHorizontalScroll = true;
                    }
                    if (Math.abs(dy) > touchSlop){
                        if (!isHorizontalScroll)
                        {
                            isVerticalScroll = true;
                        }
                        //拦截条件
                        if (shouldInterceptVerticalDrag(dy))
                        {
                            // Even when interception is allowed, the layout only takes gestures
                            // that are more vertical than horizontal.
                            if (Math.abs(dy) > Math.abs(dx))
                            {
                                DLog.verbose("event", "event is intercepted");
                                isDragging = true;
                                sentDownEvent = false;
                                // Returning true sends the rest of the gesture to onTouchEvent and
                                // cancels it in the child.
                                return true;
                            }
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    VelocityTracker tracker = velocityTracker;
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    final float yVelocity = tracker.getYVelocity();
                    int initialVelocity = (int) yVelocity;

                    // A handoff down is still pending within its 200 ms window, so this layout
                    // takes the up itself. onTouchEvent then runs the fling and onDragEnd.
                    if (pendingDownEvent != null){
                        pendingDownEvent = null;
                        return true;
                    }

                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 拦截竖直方向事件
     * @param dy
     * @return
     */
    protected boolean shouldInterceptVerticalDrag(float dy){
        // && binds tighter than ||. Interception needs a vertical lock plus one of: header visible
        // and not at top; header visible and finger moving up; or header hidden, content ready and
        // finger moving down.
        return (!isHeaderHidden && !isAtTop() || !isHeaderHidden && dy < 0 || isHeaderHidden && isContentReadyForScroll() && dy > 0) && isVerticalScroll;
    }

    /**
     * 事件分发给内部消费
     * @param dy
     * @return
     */
    protected boolean shouldDispatchToChild(float dy)
    {
        // Hand over when the header shows at the top and the finger moves down, or when the header
        // is hidden and the finger moves up so the content scrolls itself.
        return !isHeaderHidden && isAtTop() && dy > 0 || isHeaderHidden && dy < 0;
    }

    public boolean isContentReadyForScroll() {
        // With no listener set, the content counts as ready.
        return contentReadyForScrollListener != null ? contentReadyForScrollListener.isReadyForScroll() : true;
    }

    public void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While enabled, every event is reported as consumed.
        boolean consumed = true;
        if (isEnable){
            initVelocityTracker();

            // A copy is fed to the velocity tracker after the switch and then recycled.
            MotionEvent vtev = MotionEvent.obtain(ev);
            float y = vtev.getY();

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch stops any running fling.
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    lastY = y;
                    activePointerId = ev.getPointerId(0);
                    break;
                case MotionEvent.ACTION_MOVE:

                    float dy = y - lastY;
                    //dy 即竖直方向的移动距离

                    //如果上面的touch事件也没有先开始滑动，则交给本事件处理（topLayout先接收事件）
                    if (!isDragging && Math.abs(dy) > touchSlop) {
                        isDragging = true;
                        sentDownEvent = false;
                    }

                    if (isDragging) {
                        // Scroll opposite to the finger: moving 30 px down gives scrollBy(0, -30),
                        // revealing the header. lastY only advances while dragging, so the slop is
                        // measured from the down point.
                        scrollBy(0, (int)-dy);
                        lastY = y;

                        // Handoff: stop dragging and send one synthetic down to the children. It
                        // is kept as pendingDownEvent for 200 ms, during which
                        // onInterceptTouchEvent intercepts the up.
                        if (shouldDispatchToChild(dy) && dispatchEnabled && !sentDownEvent) {
                            isDragging = false;

                            MotionEvent downEvent = MotionEvent.obtain(ev);
                            downEvent.setAction(MotionEvent.ACTION_DOWN);
                            downEvent.setSource(10000);
                            pendingDownEvent = downEvent;
                            dispatchTouchEvent(downEvent);
                            sentDownEvent = true;

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pendingDownEvent = null;
                                }
                            }, 200);
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    flingEdgeNotified = false;

                    VelocityTracker tracker = velocityTracker;
                    tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    // The velocity is negated for fling because a downward finger (positive
                    // velocity) should lower scrollY. It must exceed the platform minimum to
                    // fling.
                    final float yVelocity = tracker.getYVelocity(activePointerId);
                    int initialVelocity = (int) yVelocity;

                    if (Math.abs(initialVelocity) > minFlingVelocity){
                        fling(-initialVelocity);
                    }

                    // Runs after any fling has been started, so subclasses see the final drag
                    // state.
                    onDragEnd();

                    activePointerId = -1;
                    isDragging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    isDragging = false;

                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                    break;
            }
            if (velocityTracker != null) {
                velocityTracker.addMovement(vtev);
            }
            vtev.recycle();
        }else {
            consumed = super.onTouchEvent(ev);
        }
        return consumed;
    }

    /**
     * Hook called on each ACTION_UP; does nothing in this class.
     */
    protected void onDragEnd(){}

    public void setMaxOverScrollOffset(int maxOverScrollOffset){
        this.maxOverScrollOffset = maxOverScrollOffset;
    }

    public void fling(int velocityY) {
        // The scroller may run up to twice maxScrollLength. scrollTo clamps the view, and the
        // overrun is what computeScroll reports to overScrollBy.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, maxScrollLength * 2);
        invalidate();
    }


    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // scrollTo clamps first and the old position is read afterwards. A remaining
            // difference therefore means the scroller has moved past maxScrollLength.
            scrollTo(0, scroller.getCurrY());

            final int oldX = super.getScrollX();
            final int oldY = super.getScrollY();
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                // Serves the fling-edge notification in the overScrollBy override.
                overScrollBy(x - oldX, y - oldY, oldX, oldY, 0, maxScrollLength, 0, overflingDistance, false);
                onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
            }

            // Requests another frame for as long as the scroller is running.
            if (!awakenScrollBars()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    postInvalidateOnAnimation();
                } else {
                    postInvalidate();
                }
            }
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Notifies once per release, since ACTION_UP resets the flag before flinging. Only upward
        // overruns (deltaY > 0) pass on the scroller's current velocity.
        if (!flingEdgeNotified) {
            if (deltaY > 0) {// Up
                float yVel = scroller.getCurrVelocity();
                if (flingEdgeListener != null) {
                    flingEdgeListener.onFlingEdge(this, yVel);
                }
                flingEdgeNotified = true;
            }
        }

        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public boolean isAtTop() {
        // Exact zero, so an overscrolled (negative) position does not count as the top.
        return getScrollY() == 0;
    }

    public void setOnFlingEdgeListener(OnFlingEdgeListener l) {
        this.flingEdgeListener = l;
    }

    public void setOnScrollListener(OnScrollListener l) {
        this.scrollListener = l;
    }

    public void setOnContentReadyForScrollListener(OnContentReadyForScrollListener l) {
        this.contentReadyForScrollListener = l;
    }

    public static interface OnScrollListener {
        void onScrolled(StickyLayout layout, float fraction, int scrollOffset);
    }

    /**
     * Implemented by content fragments; StickyLayoutHelper binds them and forwards readiness
     * checks and fling velocity to them.
     */
    public static interface IStickyContent {
        /**
         * StickyLayout的内容视图必须实现IStickyContent接口,控制内容滚动相关行为
         * 为了保证最基础的扩展性，几乎没有实现任何具体的逻辑
         */
        void bindStickyLayout(StickyLayout layout);

        boolean isContentReadyToScroll();

        void onStickyReset();

        //如果子view是scrollView，则需要根据StickyLayout的速度，给出相应的接口，让scrollView去fling。使两者速度一致
        void onFlingVelocity(float yVelocity);
    }

    /**
     * Told once per release when a fling runs past the hidden-header position, with the scroller's
     * velocity at that moment.
     */
    public static interface OnFlingEdgeListener {
        void onFlingEdge(StickyLayout layout, float yVelocity);
    }

    /**
     * Decides whether the content allows the header to be pulled back; queried on every check.
     */
    public static interface OnContentReadyForScrollListener {
        boolean isReadyForScroll();
    }

}
