/*
 * Connects SplashOpertionView's inflated layout to its fields and click handlers through
 * ButterKnife. bind creates an InnerUnbinder whose constructor does the lookups: each view is
 * found by id in the source, cast into the target's field and given a DebouncingOnClickListener
 * that forwards to onEnterClick or onCloseClick. The unbinder keeps its own reference to every
 * view that received a listener, so unbind can detach all listeners and null the target's fields
 * in one call. Every lookup is required, so bind must run after the layout has been inflated.
 */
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

public class SplashOpertionView$$ViewBinder<T extends SplashOpertionView>
        implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source)
    {
        return new InnerUnbinder(target, finder, source);
    }

    /**
     * Owns the bindings for one target, and is unusable once unbind has run.
     */
    protected static class InnerUnbinder<T extends SplashOpertionView>
            implements Unbinder
    {
        /**
         * Kept only so unbind can take the listener off this same view.
         */
        private View closeClickView;
        private View gifClickView;
        private View imageClickView;
        protected T target;
        private View videoClickView;
        private View videoParentView;

        protected InnerUnbinder(T target, Finder finder, Object source)
        {
            this.target = target;
            // findRequiredView fails with an error quoting this description if the layout lacks
            // the id.
            View imageView = finder.findRequiredView(source, R.id.image_view, "field 'vImageView' and method 'onEnterClick'");
            target.vImageView = ((AsyncImageView)finder.castView(imageView, R.id.image_view, "field 'vImageView'"));
            this.imageClickView = imageView;
            imageView.setOnClickListener(new DebouncingOnClickListener()
            {
                public void doClick(View view)
                {
                    target.onEnterClick(view);
                }
            });
            View gifView = finder.findRequiredView(source, R.id.gif_view, "field 'vGifView' and method 'onEnterClick'");
            target.vGifView = ((GifImageView)finder.castView(gifView, R.id.gif_view, "field 'vGifView'"));
            this.gifClickView = gifView;
            gifView.setOnClickListener(new DebouncingOnClickListener()
            {
                public void doClick(View view)
                {
                    target.onEnterClick(view);
                }
            });
            // The video id comes from the com.pro.appmodulegame R class rather than the app's own
            // R.
            View videoView = finder.findRequiredView(source, com.pro.appmodulegame.R.id.video_view, "field 'vVideoView' and method 'onEnterClick'");
            target.vVideoView = ((VideoView)finder.castView(videoView, com.pro.appmodulegame.R.id.video_view, "field 'vVideoView'"));
            this.videoClickView = videoView;
            videoView.setOnClickListener(new DebouncingOnClickListener()
            {
                public void doClick(View view)
                {
                    target.onEnterClick(view);
                }
            });
            View closeView = finder.findRequiredView(source, R.id.close, "field 'vClose' and method 'onCloseClick'");
            target.vClose = closeView;
            this.closeClickView = closeView;
            closeView.setOnClickListener(new DebouncingOnClickListener()
            {
                public void doClick(View view)
                {
                    target.onCloseClick(view);
                }
            });
            // The progress bar is only assigned to its field, so it has no listener and needs no
            // unbinder reference.
            target.vProgressBar = ((CircleProgressBar)finder.findRequiredViewAsType(source, R.id.progress, "field 'vProgressBar'", CircleProgressBar.class));
            // The video container has no field of its own, and a tap anywhere on it takes the same
            // enter path as a tap on the video itself.
            View videoParent = finder.findRequiredView(source, R.id.video_parent, "method 'onEnterClick'");
            this.videoParentView = videoParent;
            videoParent.setOnClickListener(new DebouncingOnClickListener()
            {
                public void doClick(View view)
                {
                    target.onEnterClick(view);
                }
            });
        }

        public void unbind()
        {
            SplashOpertionView target = this.target;
            // A second unbind lands here because the first call nulls target as its last step.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            target.vImageView = null;
            target.vGifView = null;
            target.vVideoView = null;
            target.vClose = null;
            target.vProgressBar = null;
            // Listeners are removed before the references are dropped, so the views no longer hold
            // the anonymous classes that capture the target.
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
