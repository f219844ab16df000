/*
 * Pull-to-refresh header that tilts a static frame image as the list is dragged and swaps it for a
 * looping frame animation while a refresh runs. The base framework drives it through callbacks.
 * onPositionChange maps the drag distance to scroll offsets and a rotation. onRefreshBegin starts
 * the animation, and onRefreshComplete or onReset bring back the static image. headHeight is the
 * drag threshold shared by these callbacks: setUpViews fixes it at 58dp and setHeadViewMarinTop
 * grows it.
 */
package com.tencent.mtg.ui.ptr;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.bible.ui.widget.pulltorefresh.base.BasePullToRefresh;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseRefreshHeadView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BaseRefreshIndicator;
import com.tencent.pullrefresh.R;

/**
 * 自定义顶部头
 *
 */
public class MtgpDefPtrHeaderView extends BaseRefreshHeadView {

    private RelativeLayout rootView;
    private ImageView headImage;
    private ImageView gifImage;
    private RelativeLayout scrollContainer;
    /**
     * Built as a field initializer, which runs after the superclass constructor has set the
     * context and before setUpViews, so setUpViews can already call setOneShot on it.
     */
    private AnimationDrawable loadingAnimation = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.loading_animation);
    private int headHeight;
    private int marginTop = 0;

    public MtgpDefPtrHeaderView(Context context) {
        this(context, null);
    }

    public MtgpDefPtrHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtgpDefPtrHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews(context, attrs);
    }

    /**
     * Inflates the layout into this view and caches its children; it must run before any callback,
     * since the callbacks use these fields.
     */
    protected void setUpViews(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.mtgp_default_ptr_header, this);

        rootView = (RelativeLayout) findViewById(R.id.root_view);
        headImage = (ImageView) findViewById(R.id.refresh_head1);
        headImage.setImageResource(R.drawable.loading_frame_0);
        // 45 degrees is the resting angle; onPositionChange turns it toward 90 as the drag nears
        // headHeight.
        headImage.setRotation(45);
        gifImage = (ImageView) findViewById(R.id.refresh_gif);
        gifImage.setBackgroundColor(0x00000000);
        scrollContainer = (RelativeLayout) findViewById(R.id.scroll_containor);

        // Threshold in pixels; for example, at density 2.0 this is 116.
        headHeight = dpToPx(58, context);

        loadingAnimation.setOneShot(false);
    }

    /**
     * Scales by the default display's density and truncates toward zero, so 58dp at density 2.75
     * gives 159 from 159.5.
     */
    static final int dpToPx(final float dp, final Context context) {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return (int) (dp * displayMetrics.density);
    }

    @Override
    public void onReset(BasePullToRefresh ptr) {
        // INVISIBLE rather than GONE keeps the gif view's place in the layout while it is hidden.
        gifImage.setVisibility(View.INVISIBLE);
        headImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshBegin(BasePullToRefresh ptr) {
        headImage.setVisibility(View.GONE);
        gifImage.setImageDrawable(loadingAnimation);
        loadingAnimation.start();
        gifImage.setVisibility(View.VISIBLE);

    }

    @Override
    public void onRefreshComplete(BasePullToRefresh ptr, boolean lastResult) {
        gifImage.setVisibility(View.INVISIBLE);
        headImage.setVisibility(View.VISIBLE);
        // Stopped when the refresh ends, because setOneShot(false) made it loop until told
        // otherwise.
        loadingAnimation.stop();
    }

    @Override
    public void onPositionChange(BasePullToRefresh ptr, boolean lastResult, byte refreshState, BaseRefreshIndicator indicator) {
        // Current drag distance and the previous one; comparing both against headHeight detects a
        // crossing of the threshold in either direction.
        int currentPostion = indicator.getCurrentPosY();
        int refreshPostion = indicator.getLastPosY();
        if (currentPostion <= headHeight) {
            if (refreshPostion > headHeight) {
                // Crossing back below the threshold clears the inner container's extra offset set
                // in the past-threshold branch.
                scrollContainer.scrollTo(0, 0);
                // A negative scroll moves the header content down with the finger by the full drag
                // distance.
                rootView.scrollTo(0, 0 - currentPostion);
            } else {
                rootView.scrollTo(0, 0 - currentPostion);
            }
            // With headHeight 116 and a drag of 58, cof is 0.5 and the rotation is 67.5 degrees.
            float cof = (float) currentPostion / (float) headHeight;
            headImage.setRotation(45 + (45 * cof));
        } else {
            headImage.setRotation(90);
            // Just crossed the threshold, so the root is pinned at exactly headHeight and any
            // overshoot is left to the container.
            if (refreshPostion < headHeight) {
                rootView.scrollTo(0, 0 - headHeight);
            }
            // Only half the overshoot moves the inner container; a drag of 200 with headHeight 116
            // scrolls it to -42.
            scrollContainer.scrollTo(0, (0 - (currentPostion - headHeight)) / 2);
        }
    }

    @Override
    public void onStatusChange(byte refreshState, BaseRefreshIndicator indicator) {

    }

    /**
     * 主动设置headview的marginTop
     */
    public void setHeadViewMarinTop(int marginTop) {

        // Each call adds to the current values, so passing 10 twice shifts by 20 and also raises
        // the drag threshold by 20.
        headHeight += marginTop;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollContainer.getLayoutParams();
        params.topMargin += marginTop;

        // Reassigned so the view requests a new layout with the changed margin.
        scrollContainer.setLayoutParams(params);

        // The same offset goes to the gif view so it moves together with the container.
        RelativeLayout.LayoutParams gifPar = (RelativeLayout.LayoutParams) gifImage.getLayoutParams();
        gifPar.topMargin += marginTop;
        gifImage.setLayoutParams(gifPar);

        this.marginTop = marginTop;
    }
}
