package com.tencent.mtgp.home.splash;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.tgpmobile.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Wires the splash view's fields and click handlers to the inflated layout, and can undo that
 * wiring.
 */
public class SplashOpertionView$$ViewBinder<T extends SplashOpertionView>
        implements ViewBinder<T> {
    public Unbinder bind(Finder paramFinder, T paramT, Object paramObject)
    {
        return new InnerUnbinder(paramT, paramFinder, paramObject);
    }

    protected static class InnerUnbinder<T extends SplashOpertionView>
            implements Unbinder
    {
        private View closeClickView;
        private View gifClickView;
        private View imageClickView;
        protected T target;
        private View videoClickView;
        private View videoParentView;

        /**
         * Every view is required, so a layout missing any of these ids fails here instead of later
         * at a click.
         */
        protected InnerUnbinder(T paramT, Finder paramFinder, Object paramObject)
        {
            this.target = paramT;
            View localView1 = paramFinder.findRequiredView(paramObject, R.id.image_view, "field 'vImageView' and method 'onEnterClick'");
            paramT.vImageView = ((AsyncImageView)paramFinder.castView(localView1, R.id.image_view, "field 'vImageView'"));
            this.imageClickView = localView1;
            // Debounced listeners drop rapid repeat taps, so one tap schedules one jump.
            localView1.setOnClickListener(new DebouncingOnClickListener()
            {
                public void doClick(View paramView)
                {
                    paramT.onEnterClick(paramView);
                }
            });
            View localView2 = paramFinder.findRequiredView(paramObject, R.id.gif_view, "field 'vGifView' and method 'onEnterClick'");
            paramT.vGifView = ((GifImageView)paramFinder.castView(localView2, R.id.gif_view, "field 'vGifView'"));
            this.gifClickView = localView2;
            localView2.setOnClickListener(new DebouncingOnClickListener()
            {
                public void doClick(View paramView)
                {
                    paramT.onEnterClick(paramView);
                }
            });
            // The video view id comes from a different R class than the other ids, so both must
            // resolve to the same id in the merged resources.
            View localView3 = paramFinder.findRequiredView(paramObject, com.pro.appmodulegame.R.id.video_view, "field 'vVideoView' and method 'onEnterClick'");
            paramT.vVideoView = ((VideoView)paramFinder.castView(localView3, com.pro.appmodulegame.R.id.video_view, "field 'vVideoView'"));
            this.videoClickView = localView3;
            localView3.setOnClickListener(new DebouncingOnClickListener()
            {
                public void doClick(View paramView)
                {
                    paramT.onEnterClick(paramView);
                }
            });
            View localView4 = paramFinder.findRequiredView(paramObject, R.id.close, "field 'vClose' and method 'onCloseClick'");
            paramT.vClose = localView4;
            this.closeClickView = localView4;
            localView4.setOnClickListener(new DebouncingOnClickListener()
            {
                public void doClick(View paramView)
                {
                    paramT.onCloseClick(paramView);
                }
            });
            paramT.vProgressBar = ((CircleProgressBar)paramFinder.findRequiredViewAsType(paramObject, R.id.progress, "field 'vProgressBar'", CircleProgressBar.class));
            // video_parent is click-only and has no field, which is why its message names only the
            // method.
            View localView5 = paramFinder.findRequiredView(paramObject, R.id.video_parent, "method 'onEnterClick'");
            this.videoParentView = localView5;
            localView5.setOnClickListener(new DebouncingOnClickListener()
            {
                public void doClick(View paramView)
                {
                    paramT.onEnterClick(paramView);
                }
            });
        }

        /**
         * May run once only: a second call throws because target is already null.
         */
        public void unbind()
        {
            SplashOpertionView localSplashOpertionView = (SplashOpertionView)this.target;
            if (localSplashOpertionView == null)
                throw new IllegalStateException("Bindings already cleared.");
            localSplashOpertionView.vImageView = null;
            localSplashOpertionView.vGifView = null;
            localSplashOpertionView.vVideoView = null;
            localSplashOpertionView.vClose = null;
            localSplashOpertionView.vProgressBar = null;
            // Listeners are cleared before the references are dropped so the views stop calling
            // back into the target.
            this.imageClickView.setOnClickListener(null);
            this.imageClickView = null;
            this.gifClickView.setOnClickListener(null);
            this.gifClickView = null;
            this.videoClickView.setOnClickListener(null);
            this.videoClickView = null;
            this.closeClickView.setOnClickListener(null);
            this.closeClickView = null;
            this.videoParentView.setOnClickListener(null);
            this.videoParentView = null;
            this.target = null;
        }
    }
}
