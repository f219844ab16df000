/*
 * Adds pull-to-refresh to the sticky header layout. The header may be dragged below its resting
 * position, down to a negative scroll limit. Releasing past a threshold marks the layout as
 * refreshing and notifies the listener after a delay. Whenever the header is visible and scrolled
 * below zero, release animates it back to zero. The refreshing flag stays set until finishRefresh
 * is called, which blocks further refreshes.
 */
package com.tencent.mtgp.app.base.widget.stickylayoutout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.mtgp.foundataion.R;

public class PullToRefreshStickLayout extends StickyLayout {

    private int releaseToRefreshOffset;
    private boolean refreshing;
    private boolean refreshEnabled;
    private IStickRefreshListener refreshListener;

    public PullToRefreshStickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both limits are negative because pulling down past the top gives a negative scrollY.
        // scrollTo in the base class clamps to maxOverScrollOffset.
        maxOverScrollOffset = 0 - (int)getResources().getDimension(R.dimen.max_scroll_offset);
        releaseToRefreshOffset = 0 - (int)getResources().getDimension(R.dimen.refresh_scroll_offset);
        refreshEnabled = true;
    }

    public int getMaxOverScrollOffset(){
        return maxOverScrollOffset;
    }

    @Override
    protected boolean shouldInterceptVerticalDrag(float deltaY) {
        if (refreshEnabled){
            // && binds tighter than ||, so this intercepts in two cases: an upward finger move
            // while the header shows, or a downward vertical move whenever the content is ready,
            // even with the header visible.
            return !isHeaderHidden && deltaY < 0 || isContentReadyForScroll() && deltaY > 0 && isVerticalScroll;
        }else {
            return super.shouldInterceptVerticalDrag(deltaY);
        }
    }

    public void setOnRefreshListener(IStickRefreshListener refreshListener){
        this.refreshListener = refreshListener;
    }

    @Override
    protected void onDragEnd() {
        if (!isHeaderHidden){
            // Both values are negative. With a threshold of -150 and scrollY -180, -150 >= -180
            // holds, so a refresh starts.
            if (releaseToRefreshOffset >= getScrollY() && !refreshing && refreshEnabled){
                startRefresh();
            }
            if (getScrollY() < 0){
                // The spring-back also runs after a refresh has started, so the header does not
                // stay pulled down while refreshing.
                ValueAnimator animator = ValueAnimator.ofInt(getScrollY(), 0);
                animator.setDuration(200).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (Integer) animation.getAnimatedValue();
                        scrollTo(0, value);
                    }
                });
                animator.start();
            }
        }
    }

    @Override
    public void fling(int velocityY) {
        // Flings are ignored while the header shows at or above the top, so they do not fight the
        // spring-back animation.
        if (!isHeaderHidden && getScrollY() <= 0){
            return;
        }
        super.fling(velocityY);
    }

    public void startRefresh() {
        // The flag is set at once so another release cannot start a second refresh before
        // finishRefresh.
        refreshing = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null){
                    refreshListener.onRefresh();
                }
            }
        }, 200);
    }

    public void finishRefresh(){
        refreshing = false;
    }

    public boolean isRefreshing(){
        return refreshing;
    }

    public void setRefreshEnable(boolean refreshEnable){
        this.refreshEnabled = refreshEnable;
    }

    public void setReleaseToRefreshOffset(int releaseToRefreshOffset) {
        this.releaseToRefreshOffset = releaseToRefreshOffset;
    }

    public interface IRefreshCompleteListener{
        void onRefreshComplete();
    }

}
