/*
 * A loading indicator that plays a looping frame animation from a drawable resource. show makes
 * the view visible and starts the frames, while hiding the view, calling stop or detaching it from
 * the window stops them.
 */
package com.tencent.mtgp.app.base.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mtgp.foundataion.R;

import pl.droidsonroids.gif.GifImageView;

public class GifLoadingView extends GifImageView {
    /**
     * This initializer runs after the superclass constructor returns, so getContext already gives
     * a usable context here.
     */
    private AnimationDrawable loadingDrawable = (AnimationDrawable) getContext().getResources()
            .getDrawable(R.drawable.loading_animation);

    public GifLoadingView(Context context) {
        super(context);
        setupDrawable(context);
    }

    /**
     * Views built from XML take this path, and their drawable is set later in onFinishInflate.
     */
    public GifLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GifLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupDrawable(getContext());
    }

    protected void setupDrawable(Context context) {
        setImageDrawable(loadingDrawable);
        // With one-shot off, the animation starts again after its last frame and keeps going until
        // stop is called.
        loadingDrawable.setOneShot(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        loadingDrawable.start();
    }

    public void stop() {
        loadingDrawable.stop();
    }

    @Override
    public void setVisibility(int visibility) {
        // Any change to INVISIBLE or GONE stops the frames first, so a hidden view does not keep
        // animating.
        if (visibility != View.VISIBLE) {
            stop();
        }
        super.setVisibility(visibility);
    }
}
