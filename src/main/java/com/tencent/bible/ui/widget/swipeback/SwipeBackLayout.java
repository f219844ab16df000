/*
 * Lets the user drag an activity's whole content to the right from the left screen edge, and
 * finishes the activity once the content has moved fully off screen. attachToActivity must run
 * first: it moves the decor view's first child into this layout, and until then contentView is
 * null and all touch handling is off. Touch events go to a ViewDragHelper. Its DragCallback clamps
 * the drag, records the offset in contentLeft and scrollPercent, and notifies SwipeListeners.
 * onLayout places the content at contentLeft, and computeScroll drives the settle animation after
 * the finger is released.
 */
package com.tencent.bible.ui.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 包住Activity内容的布局：从左边缘向右拖动内容，超过阈值松手后关闭Activity
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 拖动状态，同ViewDragHelper：0 静止，1 拖动中，2 自动滑动中
     */
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;

    /**
     * Fraction of the content width that counts as past the threshold. For content 1080 px wide
     * that is 324 px.
     */
    private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;

    /**
     * Created in the constructor with DragCallback and tracks only the left edge, so only drags
     * that start at that edge can capture the content.
     */
    private final ViewDragHelper dragHelper;
    /**
     * Callbacks iterate over a copy of this list, so a listener may add or remove listeners while
     * it is being notified.
     */
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private Activity activity;
    /**
     * Holds the decor's former first child once attachToActivity succeeds. While it is null,
     * interception, touch handling and the custom layout are all off.
     */
    private View contentView;
    private boolean enabled = true;
    private float scrollPercent;
    /**
     * Current horizontal offset of the content in pixels. It is kept so that a relayout during or
     * after a drag leaves the content where the drag put it.
     */
    private int contentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Checked on every touch event, so a change takes effect from the next event. When false, both
     * touch handlers return false.
     */
    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        // Null and duplicate listeners are ignored, so each listener is called at most once per
        // event.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 把自己插入到Activity的DecorView和它的内容之间
     */
    public void attachToActivity(Activity activity) {
        // Reads the resource id of the theme's windowBackground. A value of 0 means there is no
        // resource id, and the content's background is then left unchanged.
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // If the decor has no child, or this layout already sits there from an earlier call, the
        // call does nothing beyond storing the activity.
        if (decorChild == null || decorChild == this) {
            return;
        }
        // Giving the content the window background keeps it opaque, so only the area it has
        // uncovered during a drag shows through.
        if (background != 0) {
            decorChild.setBackgroundResource(background);
        }
        // The child must leave the decor before it can be added here, because a view has only one
        // parent. This layout then takes the child's place in the decor.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled || contentView == null) {
            return false;
        }
        try {
            // An ArrayIndexOutOfBoundsException thrown by the helper is treated as not
            // intercepting, so the event goes on to the children.
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || contentView == null) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this view, so the helper also
        // sees the move and up events.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            // The content is laid out at contentLeft instead of 0. On the first layout contentLeft
            // is 0, so the content fills the layout as usual.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(),
                    contentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the view one step and returns true while the settle animation is
        // still running. Posting an invalidate makes the next frame call computeScroll again, and
        // the loop ends once the view has settled.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * Latches once the drag passes the threshold, so onScrollOverThreshold fires once per
         * crossing. It is cleared on a new edge touch or when the content drops back below the
         * threshold.
         */
        private boolean overThreshold;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Listeners hear about an edge touch even when the touched child is not the content.
            // Capture needs both the edge touch and the content view.
            boolean edgeTouched = dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            if (edgeTouched) {
                overThreshold = false;
                for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                    listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
                }
            }
            return child == contentView && edgeTouched;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper treat the view as horizontally draggable. The full
            // layout width is used.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its width. With a width of 1080, left -20 becomes 0
            // and left 1200 becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            contentLeft = left;
            // With a width of 1080 and left at 540, scrollPercent is 0.5.
            scrollPercent = Math.abs((float) left / contentView.getWidth());
            invalidate();
            if (scrollPercent < DEFAULT_SCROLL_THRESHOLD) {
                overThreshold = false;
            } else if (!overThreshold && dragHelper.getViewDragState() == STATE_DRAGGING) {
                overThreshold = true;
                for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                    listener.onScrollOverThreshold();
                }
            }
            // Reaching the full width, at the end of a settle, finishes the activity with no exit
            // animation. The isFinishing check stops later position updates at full width from
            // finishing it again.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A rightward fling always goes off screen and a leftward fling always returns. With
            // no horizontal velocity the position decides: released at 0.5 the content goes to the
            // full width, and at 0.2 it goes back to 0.
            int left = xvel > 0 || (xvel == 0 && scrollPercent > DEFAULT_SCROLL_THRESHOLD)
                    ? releasedChild.getWidth() : 0;
            // settleCapturedViewAt only starts the animation. The invalidate triggers
            // computeScroll, which carries the animation to its end.
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Reports each state change together with the scrollPercent from the latest position
            // update.
            for (SwipeListener listener : new ArrayList<SwipeListener>(listeners)) {
                listener.onScrollStateChange(state, scrollPercent);
            }
        }
    }

    /**
     * Implementations added through addSwipeListener are notified in the order they were added.
     */
    public interface SwipeListener {
        /**
         * @param state         拖动状态
         * @param scrollPercent 内容移出的比例
         */
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }
}
