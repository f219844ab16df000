/*
 * Reports when a vertical fling runs into the top or bottom edge of a RecyclerView, with the
 * signed velocity still left, so a listener can hand it on, for example to an outer scrolling
 * view. The constructor installs three hooks on the view: a fling listener that records the fling
 * and mirrors it in a private ScrollerCompat, a scroll listener that advances that scroller and
 * resets it when scrolling goes idle, and a LinearLayoutManager whose scrollVerticallyBy detects
 * unconsumed distance. Setting a layout manager or fling listener on the view afterwards would
 * replace these hooks.
 */
package com.tencent.mtgp.home.feeds;

import android.support.v4.widget.ScrollerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.animation.Interpolator;

/**
 * 本工具类用于补偿RecyclerView当滑动到底部或顶部后
 * 滑事件的继续传播，但是对于外层的事件，可能出现一次
 * 滑动触发两次（极低的概率，但还要视情况而定）
 * <p/>
 * 侦听滑动达到临界点事件后，可配合view#dispatchNestedFling来分发事件
 */
public class RecyclerViewFlingEdgeListenHelper {
    private static final String TAG = RecyclerViewFlingEdgeListenHelper.class.getSimpleName();

    //使用一个速度比较快的插值器
    private static final Interpolator FLING_INTERPOLATOR = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    private RecyclerView recyclerView;
    private OnFlingEdgeListener edgeListener;

    private ScrollerCompat scroller;
    /**
     * Set by onFling and cleared on idle or after an edge report, so each fling yields at most one
     * onFlingEdge call.
     */
    private boolean isFlinging = false;

    public RecyclerViewFlingEdgeListenHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        scroller = ScrollerCompat.create(recyclerView.getContext(), FLING_INTERPOLATOR);

        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                Log.d(TAG, "onFling:" + velocityY);
                isFlinging = true;
                // The shadow scroller starts at the origin with unbounded limits so it never stops
                // at a bound; only its velocity is read later.
                scroller.fling(0, 0, velocityX, velocityY,
                        Integer.MIN_VALUE, Integer.MAX_VALUE,
                        Integer.MIN_VALUE, Integer.MAX_VALUE);
                // Returning false leaves the fling unhandled here, so RecyclerView still performs
                // its own fling.
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动，则清除滚动状态
                    isFlinging = false;
                    scroller.abortAnimation();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!scroller.isFinished()) {
                    // Stepping the scroller on each scroll keeps getCurrVelocity tracking the
                    // decaying fling rather than its starting speed.
                    scroller.computeScrollOffset();
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()) {
            @Override
            public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
                int consumed = super.scrollVerticallyBy(dy, recycler, state);

                // Any dy that super.scrollVerticallyBy did not consume means the list hit an edge. For example,
                // dy=30 with 12 consumed leaves 18 downward.
                int unconsumedY = dy - consumed;

                if (unconsumedY != 0 && isFlinging) {
                    //当前正处于惯性滑动状态，则认为系统库中的处理不够好，直接进行滑事件代理
                    if (!scroller.isFinished()) {
                        isFlinging = false;
                        //需要bybass fling事件,速度向上为负载荷, <0 向上， > 向下
                        float currVelocity = scroller.getCurrVelocity();
                        Log.d(TAG, "flingEdge: cv:" + currVelocity);

                        float consumedVelocity = 0; //0 -- 不进行二次滑动， 否则根据本工具类的值来确定
                        // The sign follows the edge hit: with 1200 left and unconsumedY = -18 at
                        // the top, the listener gets -1200; a positive unconsumedY at the bottom
                        // gives +1200.
                        if (unconsumedY < 0) {
                            consumedVelocity = -currVelocity;
                        } else if (unconsumedY > 0) {
                            consumedVelocity = currVelocity;
                        }

                        if (edgeListener != null) {
                            edgeListener.onFlingEdge(recyclerView, consumedVelocity);
                        }

                        // Aborting marks the scroller finished, so later edge hits in the same
                        // fling skip the report.
                        scroller.abortAnimation();
                    }

                }

                return consumed;
            }

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Children default to full width and wrapped height.
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
    }

    public void setOnFlingEdgeListener(OnFlingEdgeListener edgeListener) {
        this.edgeListener = edgeListener;
    }

    /**
     * left is the remaining velocity, negative for upward, positive for downward and 0 when none
     * is passed on.
     */
    public interface OnFlingEdgeListener {
        public void onFlingEdge(RecyclerView recyclerView, float left);
    }
}
