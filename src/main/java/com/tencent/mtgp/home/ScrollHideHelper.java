/*
 * Slides a view out of sight when an attached RecyclerView reports a downward scroll and slides it
 * back on an upward one. The scroll listener calls updateVisibility, which picks a target
 * translation and hands it to ViewTransferYAnimatorHelper. The hidden flag keeps repeated
 * callbacks from restarting the animation.
 */
package com.tencent.mtgp.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.bible.utils.DensityUtil;

import java.lang.ref.WeakReference;

class ScrollHideHelper {
    private static int DURATION = 250;
    private View view;
    private ViewTransferYAnimatorHelper animator;
    private HideOnScrollListener scrollListener;

    private boolean hidden = false;
    private int hideDirection = 1;

    public ScrollHideHelper(View view, int hideDirection) {
        this.view = view;
        animator = new ViewTransferYAnimatorHelper(view, DURATION);
        // 30 dp, converted to pixels for this view's display, is passed to the base listener as
        // its scroll threshold.
        scrollListener = new HideOnScrollListener(this, DensityUtil.dip2px(view.getContext(), 30f));
        this.hideDirection = hideDirection;
    }

    public void show() {
        updateVisibility(false);
    }

    /**
     * 平移到指定坐标 y
     */
    public void translateTo(int y) {
        animator.translateTo(y);
    }

    private void updateVisibility(boolean hide) {
        // Only a change of state moves the view. For a view 120 px tall, hiding with direction 0
        // targets -120 and with any other direction 120, while showing targets 0.
        if (hidden != hide) {
            // 方向为0时向上移出，否则向下移出
            int y = hide ? (hideDirection == 0 ? -view.getHeight() : view.getHeight()) : 0;
            translateTo(y);
            hidden = hide;
        }
    }

    void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    private static class HideOnScrollListener extends OnScrollUpOrDownListener {

        /**
         * The reference is weak so the RecyclerView's listener does not keep the helper and its
         * view reachable. Once the helper is collected, the callbacks do nothing.
         */
        private WeakReference<ScrollHideHelper> owner;

        private HideOnScrollListener(ScrollHideHelper helper, int scrollThreshold) {
            super(scrollThreshold);
            owner = new WeakReference<>(helper);
        }

        @Override
        public void onScrollDown(RecyclerView recyclerView) {
            if (owner.get() != null) {
                owner.get().updateVisibility(true);
            }
        }

        @Override
        public void onScrollUp(RecyclerView recyclerView) {
            if(owner.get()!=null) {
                owner.get().updateVisibility(false);
            }
        }
    }
}
