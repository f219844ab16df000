/*
 * Turns raw touch events on a TransformImageView into taps, double taps, long presses, drags,
 * flings and pinch zoom, and moves or zooms the image in response. onTouchEvent is the single
 * entry point: mMode tracks whether the current gesture is idle (0), a drag (1) or a pinch (2),
 * while InternalHandler messages 2 (long press) and 3 (single-tap confirmation) are scheduled on a
 * down and cancelled by movement or the next gesture. When a drag ends, a Scroller driven by
 * FlingRunnable flings the image, or AnimatedTranslateRunnable eases it toward mImageBounds,
 * depending on mScrollMode. All state is per instance and assumes events arrive on the thread that
 * built the controller.
 */
package com.tencent.mtgp.media.photo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.tencent.bible.ui.widget.image.TransformImageView;
import com.tencent.bible.utils.PlatformUtil;

public class ImagePositionController {
    /**
     * Created once in the constructor; FlingRunnable reads its position every frame, and
     * cancelFling force-finishes it.
     */
    private Scroller mScroller;
    /**
     * Created lazily by AnimatedTranslateRunnable.run as an AccelerateInterpolator with its
     * default factor, then reused for every later animation.
     */
    private Interpolator mInterpolator;

    /**
     * Created on first use and bound to the view passed at that time; later calls reuse that
     * instance and its view.
     */
    private FlingRunnable mFlingRunner;
    /**
     * Same lazy pattern as mFlingRunner, bound to the view given to the first animateIntoBounds
     * call.
     */
    private AnimatedTranslateRunnable mTranslateRunner;

    // 0: idle, 1: drag, 2: pinch zoom
    int mMode = 0;

    private int mTouchSlop;
    /**
     * Squared so it can be compared directly with squared move distances, which avoids a square
     * root on every ACTION_MOVE.
     */
    private int mTouchSlopSquare;
    private int mDoubleTapSlopSquare;
    private int mMinFlingVelocity;
    /**
     * Caps the velocity the tracker reports on ACTION_UP, so a very fast swipe cannot give the
     * Scroller an unbounded speed.
     */
    private int mMaxFlingVelocity;

    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    /**
     * 0 makes drags call scrollImageBy and end in a fling; any other value makes drags call
     * translateImageBy, and 1 also eases the image back toward mImageBounds on release.
     */
    private int mScrollMode = 0;

    /**
     * Null until setImageBounds is called; while it is null, animateIntoBounds does nothing.
     */
    private Rect mImageBounds;
    /**
     * Updated only once the move passes the touch slop and then on every drag step. Because dx and
     * dy are measured before the update, the step that crosses the slop moves the image by the
     * whole distance from the down point (slop 8 px, finger moved 10 px: the image moves 10 px).
     */
    private float mLastX;
    private float mLastY;

    private VelocityTracker mVelocityTracker;

    /**
     * Pinch baseline captured when the second pointer goes down; later scales are relative to this
     * distance and mOldScale.
     */
    private float mOldDistance;
    private float mOldScale;
    private PointF mMidPoint = new PointF();

    /** 进行单点操作时，手指按下后移动阀值，在此范围内可以双击放大，否则不再支持 */
    private int mTapMoveThreshold = 400;

    // 手势监听器
    private OnGestureListener mGestureListener;
    private OnDoubleTapListener mDoubleTapListener;
    private OnImageFlingListener mFlingListener;

    /**
     * True if we are tracking a touch that can be turned into a double tap.
     * 上一次的手势是否是点按手势
     */
    private boolean mIsTapCandidate;

    /**
     * 是否允许触发双击事件
     */
    private boolean mInDoubleTapRange;
    /**
     * Set only when a second down passes isDoubleTap, which requires mDoubleTapListener to be
     * non-null, so the up branch can call that listener without a null check. Cleared on every up.
     */
    private boolean mIsDoubleTapInProgress;
    /**
     * Both events are private copies from MotionEvent.obtain, and each is recycled before it is
     * replaced.
     */
    private MotionEvent mPreviousUpEvent;
    private MotionEvent mCurrentDownEvent;

    /**
     * True from a down until its up or cancel; message 3 checks it so a tap is never confirmed
     * while a finger is still down.
     */
    private boolean mIsPressed;

    /**
     * Handler with no looper argument, so it runs on the looper of the thread that built the
     * controller.
     */
    InternalHandler mHandler;

    /** 是否在双击时自动缩放 */
    boolean mIsAutoZoomEnabled = true;

    /**
     * True if long press is enabled.
     */
    boolean mIsLongPressEnabled;

    /**
     * True if the long press message has been fired for the current down.
     */
    private boolean mLongPressFired;

    public interface OnDoubleTapListener {

        /**
         * Notified when a single-tap occurs. Unlike {@link OnGestureListener#onSingleTapUp(MotionEvent)},
         * this will only be called after the detector is confident that the user's
         * first tap is not followed by a second tap leading to a double-tap
         * gesture.
         *
         * @param e The down motion event of the single-tap.
         * @return true if the event is consumed, else false
         */
        boolean onSingleTapConfirmed(MotionEvent e);

        /**
         * Notified when a double-tap occurs.
         *
         * @param e The down or up motion event of the second tap of the double-tap.
         * @return true if the event is consumed, else false
         */
        boolean onDoubleTap(MotionEvent e);
    }

    public interface OnGestureListener {

        /**
         * Notified when a tap occurs with the down {@link MotionEvent}
         * that triggered it. This will be triggered immediately for
         * every down event. All other events should be preceded by this.
         *
         * @param e The down motion event.
         */
        boolean onDown(MotionEvent e);

        /**
         * Called first on every ACTION_UP, before any tap, double-tap or fling handling.
         */
        boolean onUp(MotionEvent e);

        /**
         * Notified when a tap occurs with the up {@link MotionEvent}
         * that triggered it.
         *
         * @param e The up motion event that completed the first tap
         * @return true if the event is consumed, else false
         */
        boolean onSingleTapUp(MotionEvent e);

        /**
         * Notified when a long press occurs with the initial on down {@link MotionEvent}
         * that trigged it.
         *
         * @param e The initial on down motion event that started the longpress.
         */
        boolean onLongPress(MotionEvent e);
    }

    /**
     * onFlingStart is called right after a fling is posted; onFlingEnd is called when
     * FlingRunnable finds the Scroller finished.
     */
    public interface OnImageFlingListener {
        void onFlingStart();

        void onFlingEnd();
    }

    /**
     * Moves the image by (targetX, targetY) over duration ms by applying per-frame increments, so
     * the view's own translation accumulates to the full offset.
     */
    class AnimatedTranslateRunnable implements Runnable {
        TransformImageView view;
        long startTime;
        float targetX;
        float targetY;
        float lastX = 0.0f;
        float lastY = 0.0f;
        int duration;

        public AnimatedTranslateRunnable(TransformImageView view) {
            this.view = view;
        }

        /**
         * Zeroes the accumulated offsets so each new animation measures its increments from its
         * own start.
         */
        public void start(float tx, float ty, int duration) {
            this.startTime = System.currentTimeMillis();
            this.targetX = tx;
            this.targetY = ty;
            this.lastX = 0;
            this.lastY = 0;
            this.duration = duration;
            view.post(this);
        }

        @Override
        public void run() {
            // Fraction of the duration that has elapsed. For example, with duration 150 and 75 ms
            // elapsed, t = 0.5.
            float t = (float)(System.currentTimeMillis() - startTime) / (float)duration;
            // Decided before clamping, so the frame that reaches or passes the end still runs with
            // t clamped to 1, which applies the remaining offset, and then stops reposting.
            boolean more = t < 1.0f;
            t = Math.max(Math.min(t, 1.0f), 0.0f);

            if (mInterpolator == null) {
                mInterpolator = new AccelerateInterpolator();
            }
            t = mInterpolator.getInterpolation(t);

            // The accelerate curve gives 0.5 squared, which is 0.25, so with targetX 200 the
            // target position is 50. The line below subtracts lastX so only the new part of the
            // offset is applied.
            float x = targetX * t;
            float y = targetY * t;

            float dx = x - lastX;
            float dy = y - lastY;

            lastX = x;
            lastY = y;

            view.translateImageBy(dx, dy);

            if (more)
                view.post(this);
        }
    }

    /**
     * Drives a fling frame by frame: it reads the Scroller's absolute position and applies only
     * the change since the previous frame.
     */
    class FlingRunnable implements Runnable {
        TransformImageView view;
        float lastX = 0;
        float lastY = 0;

        public FlingRunnable(TransformImageView view) {
            this.view = view;
        }

        /**
         * Must run before each fling, because fling() always starts the Scroller at (0, 0); stale
         * offsets would make the first frame jump.
         */
        public void resetOffsets() {
            lastX = 0;
            lastY = 0;
        }

        @Override
        public void run() {
            // Returns false once the fling has finished or been force-finished. If cancelFling
            // removes this runnable before it runs again, this end branch is not reached for that
            // fling.
            if (mScroller.computeScrollOffset()) {
                int newX = mScroller.getCurrX();
                int newY = mScroller.getCurrY();

                float dx = newX - lastX;
                float dy = newY - lastY;

                lastX = newX;
                lastY = newY;

                view.scrollImageBy(dx, dy);
                view.post(this);
            } else {
                if (mFlingListener != null) {
                    mFlingListener.onFlingEnd();
                }
            }
        }
    }

    private class InternalHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted on ACTION_DOWN when long press is enabled, and removed by movement past
                // the slop, by up and by cancel.
                case 2: // long press
                    onLongPressTimeout();
                    break;

                // Posted on a first down and fires DOUBLE_TAP_TIMEOUT later, unless a second down,
                // a move past the slop or a long press removes it first.
                case 3: // tap
                    // If the user's finger is currently down, do not fire single tap
                    if (mDoubleTapListener != null && !mIsPressed) {
                        mDoubleTapListener.onSingleTapConfirmed(mCurrentDownEvent);
                    }
                    break;

                // Any message number other than 2 or 3 throws.
                default:
                    throw new RuntimeException("Unknown message " + msg); //never
            }
        }
    }

    /**
     * Reads the device's scaled slop and fling limits so that thresholds match the screen density.
     */
    public ImagePositionController(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);

        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        mScroller = new Scroller(context);
        mHandler = new InternalHandler();

        int doubleTapSlop = configuration.getScaledDoubleTapSlop();
        mTouchSlopSquare = mTouchSlop * mTouchSlop;
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }

    /**
     * Same as the one-argument constructor, plus the mode that decides what a drag does (see
     * mScrollMode).
     */
    public ImagePositionController(Context context, int scrollMode) {
        this(context);
        mScrollMode = scrollMode;
    }

    /**
     * Reads pointer indices 0 and 1, so callers only use it when exactly two pointers are present.
     */
    private float getPointerDistance(MotionEvent e) {
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);

        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Writes into the given point instead of allocating one. If reading the coordinates throws,
     * the exception is printed and the point keeps its previous value.
     */
    private void computeMidPoint(PointF point, MotionEvent event) {
        try {
            // 单点时不能获取getX(1)
            if (event.getPointerCount() == 1) {
                point.set(event.getX(), event.getY());
            } else {
                float x = event.getX(1) + event.getX(0);
                float y = event.getY(1) + event.getY(0);

                point.set(x / 2, y / 2);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageBounds(Rect bounds) {
        mImageBounds = bounds;
    }

    /**
     * Ignored unless at least one axis reaches the minimum fling velocity. The allowed travel on
     * each axis is the amount the transformed image exceeds the view: a 2000 px wide image in a
     * 1000 px view gives maxDx 1000, so the range is [0, 1000] for a positive velocityX and
     * [-1000, 0] otherwise. If the image fits, the range is [0, 0] and that axis does not move.
     */
    public void fling(final TransformImageView view, int velocityX, int velocityY) {
        if (Math.abs(velocityY) >= mMinFlingVelocity ||
                Math.abs(velocityX) >= mMinFlingVelocity) {
            // A null transform rect skips the fling, so onFlingStart is not called.
            RectF rect = view.getTransformRect();
            if (rect == null) {
                return;
            }

            int maxDx = (int)Math.max(0, rect.width() - view.getWidth());
            int maxDy = (int)Math.max(0, rect.height() - view.getHeight());
            int minX = 0;
            int maxX = maxDx;

            int minY = 0;
            int maxY = maxDy;

            if (velocityX <= 0) {
                minX = -maxDx;
                maxX = 0;
            }

            if (velocityY <= 0) {
                minY = -maxDy;
                maxY = 0;
            }

            if (mFlingRunner == null) {
                mFlingRunner = new FlingRunnable(view);
            }

            mFlingRunner.resetOffsets();
            // The Scroller always starts at the origin; FlingRunnable turns its absolute positions
            // into scrollImageBy deltas.
            mScroller.fling(0, 0, velocityX, velocityY, minX, maxX, minY, maxY);
            view.post(mFlingRunner);
            if (mFlingListener != null) {
                mFlingListener.onFlingStart();
            }
        }
    }

    /**
     * Called on every ACTION_DOWN, so a new touch stops any running fling or eased translation at
     * once.
     */
    public void cancelFling(TransformImageView view) {
        mScroller.forceFinished(true);

        if (mFlingRunner != null) {
            view.removeCallbacks(mFlingRunner);
        }

        if (mTranslateRunner != null) {
            view.removeCallbacks(mTranslateRunner);
        }
    }

    /**
     * Computes a translation of the image center toward limits derived from mImageBounds and the
     * image size, then eases it over 150 ms. When both checks on an axis hold, the later one wins.
     * For example, a 2000 px wide image in bounds 0 to 1000 gives left 1000 and right -500; a
     * center at 1200 gives tx -200, which puts the image's left edge at the bounds' left. If the
     * transform rect is null, a zero translation is still started.
     */
    public void animateIntoBounds(TransformImageView view) {
        if (mImageBounds != null) {
            RectF rect = view.getTransformRect();
            float tx = 0;
            float ty = 0;
            if (rect != null) {
                float left = mImageBounds.left + rect.width() / 2;
                float right = mImageBounds.right - rect.width() / 2;
                float top = mImageBounds.top + rect.height() / 2;
                float bottom = mImageBounds.bottom - rect.height() / 2;

                float cx = rect.left + rect.width() / 2;
                float cy = rect.top + rect.height() / 2;

                if (cx > left) {
                    tx = left - cx;
                }

                if (cx <= right) {
                    tx = right - cx;
                }

                if (cy > top) {
                    ty = top - cy;
                }

                if (cy <= bottom) {
                    ty = bottom - cy;
                }
            }

            if (mTranslateRunner == null) {
                mTranslateRunner = new AnimatedTranslateRunnable(view);
            }

            mTranslateRunner.start(tx, ty, 150);
        }
    }

    /**
     * The tracker is obtained lazily on the first event of a gesture and keeps receiving events
     * until recycleVelocityTracker runs on up or cancel.
     */
    private void addVelocityTrackerEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Returns true for the events it acts on. Every event is added to the velocity tracker first,
     * even when the view has no drawable and the method returns false straight away. A caller must
     * forward the whole event stream, downs included, or the tap, slop and pinch state goes stale.
     */
    @SuppressLint("InlinedApi")
    public boolean onTouchEvent(TransformImageView view, MotionEvent event) {
        boolean isHandled = false;
        addVelocityTrackerEvent(event);

        if (view.getDrawable() == null) {
            return isHandled;
        }

        // On API 5 and above the mask removes the pointer-index bits, so multi-touch pointer
        // actions match the ACTION_POINTER_* cases.
        final int action = PlatformUtil.getSdkVersion() >= 5 ? event.getAction() & MotionEvent.ACTION_MASK : event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (mDoubleTapListener != null) {
                    // A pending message 3 means the previous first tap has not yet been confirmed
                    // or cancelled. Only in that case can this down be the second tap of a double
                    // tap.
                    boolean hadTapMessage = mHandler.hasMessages(3);
                    if (hadTapMessage) mHandler.removeMessages(3);
                    if ((mCurrentDownEvent != null) && (mPreviousUpEvent != null) && hadTapMessage &&
                            isDoubleTap(mCurrentDownEvent, mPreviousUpEvent, event)) {
                        // This is a second tap
                        mIsDoubleTapInProgress = true;
                        // Give a callback with the down event of the second tap
                        mDoubleTapListener.onDoubleTap(event);
                    } else {
                        // This is a first tap
                        mHandler.sendEmptyMessageDelayed(3, DOUBLE_TAP_TIMEOUT);
                    }
                }

                // The previous copy is recycled before being replaced; message 3 and
                // onLongPressTimeout read this field later, so it must stay valid after the event
                // returns.
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(event);
                mIsTapCandidate = true;
                mInDoubleTapRange = true;
                mIsPressed = true;
                mLongPressFired = false;

                if (mIsLongPressEnabled) {
                    mHandler.removeMessages(2);
                    // getDownTime uses the uptime clock, which sendEmptyMessageAtTime also uses,
                    // so the long press fires TAP_TIMEOUT plus LONG_PRESS_TIMEOUT after the finger
                    // went down.
                    mHandler.sendEmptyMessageAtTime(2, mCurrentDownEvent.getDownTime()
                            + TAP_TIMEOUT + LONG_PRESS_TIMEOUT);
                }

                if (mGestureListener != null) {
                    mGestureListener.onDown(event);
                }

                mLastX = event.getX();
                mLastY = event.getY();
                cancelFling(view);
                isHandled = true;
                break;

            case MotionEvent.ACTION_UP:
                if (mGestureListener != null) {
                    mGestureListener.onUp(event);
                }

                mIsPressed = false;

                MotionEvent currentUpEvent = MotionEvent.obtain(event);

                if (mIsDoubleTapInProgress) {
                    // Finally, give the up event of the double-tap
                    mDoubleTapListener.onDoubleTap(event);
                    //双击时处理缩放动作
                    if (mIsAutoZoomEnabled && view.getDrawable() != null) {
                        // Any scale other than exactly 1 zooms back to 1, and a scale of exactly 1
                        // zooms to 2, always about the view center over 200.
                        if (view.getZoomScale() > 1 || view.getZoomScale() < 1) {
                            view.animateZoomTo(1f, view.getWidth() / 2f, view.getHeight() / 2f, 200f);
                        } else {
                            view.animateZoomTo(2f, view.getWidth() / 2f, view.getHeight() / 2f, 200f);
                        }
                    }
                } else if (mLongPressFired) {
                    // The tap confirmation is dropped so a long press is never also reported as a
                    // single tap.
                    mHandler.removeMessages(3);
                    mLongPressFired = false;
                } else if (mIsTapCandidate) {
                    if (mGestureListener != null) {
                        // Only reports the raw up; the confirmed single tap still comes later from
                        // message 3, if no second tap arrives.
                        mGestureListener.onSingleTapUp(event);
                    }
                } else if (mMode == 1) {
                    if (mScrollMode == 0) {
                        // 1000 makes the velocity pixels per second, limited to mMaxFlingVelocity.
                        mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                        int velocityX = (int)mVelocityTracker.getXVelocity();
                        int velocityY = (int)mVelocityTracker.getYVelocity();
                        fling(view, velocityX, velocityY);
                    } else if (mScrollMode == 1){
                        animateIntoBounds(view);
                    }
                }

                if (mPreviousUpEvent != null) {
                    mPreviousUpEvent.recycle();
                }

                // Hold the event we obtained above - listeners may have changed the original.
                mPreviousUpEvent = currentUpEvent;
                mIsDoubleTapInProgress = false;
                // Message 3 is deliberately left pending, so a single tap can still be confirmed
                // after the finger lifts.
                mHandler.removeMessages(1);
                mHandler.removeMessages(2);
                mMode = 0;

                recycleVelocityTracker();

                isHandled = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the transition to exactly two pointers starts a pinch; a third finger does
                // not reset the baseline.
                if (event.getPointerCount() == 2 && view.getDrawable() != null) {
                    mMode = 2;
                    mOldDistance = getPointerDistance(event);
                    mOldScale = view.getZoomScale();
                    computeMidPoint(mMidPoint, event);
                }
                isHandled = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                //缩放超出范围时回弹
                if (event.getPointerCount() == 2 && mMode == 2) {
                    // The scale can go past its limits while pinching; on release it animates back
                    // to the nearest limit about the view center.
                    if (view.getZoomScale() < view.getMinZoomScale()) {
                        view.animateZoomTo(view.getMinZoomScale(), view.getWidth() / 2f, view.getHeight() / 2f, 200f);
                    } else if (view.getZoomScale() > view.getMaxZoomScale()) {
                        view.animateZoomTo(view.getMaxZoomScale(), view.getWidth() / 2f, view.getHeight() / 2f, 200f);
                    }
                }
                isHandled = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // After a long press fires, moves are not handled and the method returns false for
                // them, until the next down.
                if (!mLongPressFired) {
                    float x = event.getX();
                    float y = event.getY();

                    float dx = x - mLastX;
                    float dy = y - mLastY;

                    float adx = Math.abs(dx);
                    float ady = Math.abs(dy);
                    // Squared distance from the last consumed point, truncated to int; it is
                    // compared with the squared slop so no square root is needed.
                    int distance = (int)(adx * adx + ady * ady);
                    if (mIsTapCandidate) {
                        // Crossing the slop ends the tap: the pending tap confirmation and long
                        // press are both cancelled.
                        if (distance > mTouchSlopSquare) {
                            mLastX = x;
                            mLastY = y;
                            mIsTapCandidate = false;
                            mHandler.removeMessages(3);
                            mHandler.removeMessages(2);
                        }

                        // Compared against a squared distance, so 400 allows about 20 px of
                        // movement before the next down can no longer count as a double tap. It is
                        // checked only while the touch is still a tap candidate.
                        if (distance > mTapMoveThreshold) {
                            mInDoubleTapRange = false;
                        }
                    }

                    if (mMode == 0) {
                        if (distance > mTouchSlopSquare) {
                            mMode = 1;
                        }
                    }

                    if (mMode == 1) {
                        mLastX = x;
                        mLastY = y;

                        if (mScrollMode == 0) {
                            view.scrollImageBy(dx, dy);
                        } else {
                            view.translateImageBy(dx, dy);
                        }
                    } else if (mMode == 2 && event.getPointerCount() == 2) {
                        // The scale follows the change in finger spread about the midpoint
                        // captured at pinch start. For example, a start distance of 200 and scale
                        // 1.5 with the fingers now 300 apart gives 300 / 200 × 1.5 = 2.25.
                        view.setZoomScale(getPointerDistance(event) / mOldDistance * mOldScale,
                                mMidPoint.x, mMidPoint.y);
                    }

                    isHandled = true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture runs no up-style callbacks: no tap, fling or double-tap
                // zoom.
                reset();
                break;

            default:
                break;
        }

        return isHandled;
    }

    /**
     * Resets any internal state tracking the current touch events.
     */
    private void reset() {
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mIsDoubleTapInProgress = false;
        mIsPressed = false;
        mIsTapCandidate = false;
        mInDoubleTapRange = false;
        mMode = 0;
        if (mLongPressFired) {
            mLongPressFired = false;
        }
        recycleVelocityTracker();
    }

    /**
     * Determines whether a sequence of three MotionEvents can form a correct double-tap gesture.
     *
     * @param firstDown the down event of the potential double-tap.
     * @param firstUp the up event of the potential double-tap.
     * @param secondDown the down event of the potential double-tap.
     * @return true if the event sequence is a double-tap, false if not.
     */
    private boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp,
            MotionEvent secondDown) {
        boolean isdoubleTap = false;
        if (mInDoubleTapRange) {
            final long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
            if (deltaTime <= DOUBLE_TAP_TIMEOUT)  {
                int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
                int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
                isdoubleTap = (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
            }
        }
        return isdoubleTap;
    }

    /**
     * Setting mLongPressFired makes the following moves get ignored and makes the up skip tap and
     * fling handling.
     */
    private void onLongPressTimeout() {
        mHandler.removeMessages(3);
        mLongPressFired = true;
        if (mGestureListener != null) {
            mGestureListener.onLongPress(mCurrentDownEvent);
        }
    }
}
