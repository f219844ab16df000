/*
 * Lays child pages side by side in a row and flips between them by scrolling the group itself, so
 * each page is one group-width of scrollX. A drag moves the scroll position directly; on release,
 * a fast fling moves one page and a slow release snaps to the nearest page. scrollToPage starts a
 * Scroller animation on a cubic ease-out curve, and computeScroll steps it each frame, then tells
 * the listener once it ends if the page changed. currentPage is shared by measuring, touch
 * handling and that callback. With exactly one child, touch falls back to plain ViewGroup
 * behaviour.
 */
package com.lanvevan.qqface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * qqface表情选择控制器
 * 支持水平左右滑动翻页
 * <p>
 * 也可以当做一般的通用viewgroup使用
 */
class QQFaceFlipperViewGroup extends ViewGroup {

    private Scroller scroller;

    private float lastTouchX;
    /**
     * Once true, onInterceptTouchEvent takes every later move from the children until up or cancel
     * clears it.
     */
    private boolean dragging = false;

    private int currentPage;
    /**
     * Set by scrollToPage when the target differs from the old page, and cleared in computeScroll
     * once the animation ends, so the listener fires once per change, after the page has settled.
     */
    private boolean pageChanged;

    private int touchSlop;

    private VelocityTracker velocityTracker;

    private OnScreenChangedListener screenChangedListener;

    public interface OnScreenChangedListener {
        void onScreenChanged(int screen);
    }

    public void setOnScreenChangedListener(OnScreenChangedListener listener) {
        this.screenChangedListener = listener;
    }

    private int getPaddingLeftFromCfg() {
        return (int) getContext().getResources().getDimension(R.dimen.qqface_flipper_viewgroup_padding_left);
    }

    private int getPaddingTopFromCfg() {
        return (int) getContext().getResources().getDimension(R.dimen.qqface_flipper_viewgroup_padding_top);
    }

    private int getPaddingRightFromCfg() {
        return (int) getContext().getResources().getDimension(R.dimen.qqface_flipper_viewgroup_padding_right);
    }

    private int getPaddingBottomFromCfg() {
        return (int) getContext().getResources().getDimension(R.dimen.qqface_flipper_viewgroup_padding_bottom);
    }

    public QQFaceFlipperViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QQFaceFlipperViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public QQFaceFlipperViewGroup(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setPadding(getPaddingLeftFromCfg(), getPaddingTopFromCfg(), getPaddingRightFromCfg(), getPaddingBottomFromCfg());
        scroller = new Scroller(getContext(), new FlipInterpolator());
        currentPage = 0;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Left padding is ignored and each visible child starts where the last one ended: children
        // 480 wide sit at x = 0, 480, 960. GONE children take no slot.
        l = 0;
        t = getPaddingTopFromCfg();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int w = child.getMeasuredWidth();
                child.layout(l, t, l + w, t + child.getMeasuredHeight());
                l += w;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets the group's own specs, so every page is as wide as the group, which
            // the page maths below relies on.
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Re-applies the current page after every measure, so a resize keeps the same page in
        // view: page 2 at width 480 gives scrollX 960.
        scrollTo(currentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 1) {
            return super.onInterceptTouchEvent(ev);
        } else {
            int action = ev.getAction();
            // A drag already under way keeps the move events without running the checks below.
            if (action == MotionEvent.ACTION_MOVE && dragging) {
                return true;
            }
            float x = ev.getX();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = x;
                    // A touch that lands while a flip is still animating counts as a drag at once,
                    // so the page can be caught mid-flight.
                    dragging = !scroller.isFinished();
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // lastTouchX is not updated on move here, so the slop is measured from the
                    // down point, not step by step.
                    int dx = (int) Math.abs(lastTouchX - x);
                    if (dx > touchSlop) {
                        dragging = true;
                    }
                    break;
            }
            return dragging;
        }
    }

    // 三次方缓出曲线
    private static class FlipInterpolator implements Interpolator {

        /**
         * With t shifted to t - 1, t³ + 1 eases out: t = 0.5 gives 1 - 0.125 = 0.875, so most of
         * the travel happens early and it ends at 1.
         */
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t + 1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 1) {
            return super.onTouchEvent(event);
        } else {
            // The tracker lives from the first event until ACTION_UP or ACTION_CANCEL recycles it.
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            int action = event.getAction();
            float x = event.getX();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (!scroller.isFinished()) {
                        // Stopping the animation leaves scrollX where it was, so the drag goes on
                        // from that spot.
                        scroller.abortAnimation();
                    }
                    lastTouchX = x;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moves left, which scrolls towards later pages.
                    // scrollBy is not clamped, so a drag can pass either edge until release snaps
                    // back.
                    int dx = (int) (lastTouchX - x);
                    lastTouchX = x;
                    scrollBy(dx, 0);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // Nearest page by rounding: at width 480, scrollX 700 gives 940 / 480 = 1 and
                    // 730 gives 2. Past the left edge, -300 gives -60 / 480 = 0.
                    scrollToPage((getScrollX() + getWidth() / 2) / getWidth());
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    dragging = false;
                    break;

                case MotionEvent.ACTION_UP:
                    // Units of 1000 give velocity in pixels per second. A positive value means the
                    // finger moved right, toward the previous page.
                    velocityTracker.computeCurrentVelocity(1000);
                    final int velocityX = (int) velocityTracker.getXVelocity();
                    boolean slide = false;
                    // The two inner checks cannot both hold. A fast fling past the first or last
                    // page sets no slide and falls through to the snap below.
                    if (Math.abs(velocityX) > 800) {
                        if (velocityX > 0 && currentPage > 0) {
                            slide = true;
                            scrollToPage(currentPage - 1);
                        }
                        if (velocityX < 0 && currentPage < getChildCount() - 1) {
                            slide = true;
                            scrollToPage(currentPage + 1);
                        }
                    }
                    if (!slide) {
                        scrollToPage((getScrollX() + getWidth() / 2) / getWidth());
                    }

                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    dragging = false;
                    break;

            }
        }
        return true;
    }

    private void scrollToPage(int page) {
        // Clamps the page to the range 0 to childCount - 1.
        if (page < 0) {
            page = 0;
        } else if (page >= getChildCount()) {
            page = getChildCount() - 1;
        }

        // If the view already rests on the target, no scroll starts and currentPage and
        // pageChanged are left as they were.
        if (getScrollX() != getWidth() * page) {
            int dx = getWidth() * page - getScrollX();
            // Uses the Scroller's default duration. The interpolator given in initView shapes the
            // motion.
            scroller.startScroll(getScrollX(), 0, dx, 0);
            if (currentPage != page) {
                pageChanged = true;
            }
            currentPage = page;
            // Drawing calls computeScroll, which starts stepping the animation.
            invalidate();
        }
    }

    /**
     * Called by the framework while drawing. Each step moves to the Scroller's current offset and
     * asks for another frame until it reports done. The listener then gets the final page.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            if (pageChanged) {
                pageChanged = false;
                if (screenChangedListener != null) {
                    screenChangedListener.onScreenChanged(currentPage);
                }
            }
        }
    }
}
