/*
 * Butter Knife binder for TopicVideoViewHolder. bind creates an InnerUnbinder that finds
 * topic_video_view in source and assigns it to the holder's videoView field, and unbind clears it
 * again.
 */
package com.lanvevan.appfeeds.viewholders.ugc;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.views.TopicVideoView;

public class TopicVideoViewHolder$$ViewBinder<T extends TopicVideoViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.lanvevan.appfeeds.viewholders.ugc.TopicVideoViewHolder>
            implements Unbinder {
        protected T target;
        protected InnerUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;
            // The lookup is required: a missing id or a view that is not a TopicVideoView makes
            // binding throw.
            target.videoView = finder.findRequiredViewAsType( source, R.id.topic_video_view,
                    "field 'videoView'", TopicVideoView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.videoView = null;
            this.target = null;
        }
    }
}
