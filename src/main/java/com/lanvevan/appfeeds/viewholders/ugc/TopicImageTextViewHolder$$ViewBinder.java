/*
 * Attaches and detaches the topic_images_view view for a TopicImageTextViewHolder through Butter
 * Knife. bind returns an InnerUnbinder whose constructor looks the view up in source and stores it
 * in the holder's topicImagesView field.
 */
package com.lanvevan.appfeeds.viewholders.ugc;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.views.TopicImagesView;

public class TopicImageTextViewHolder$$ViewBinder<T extends TopicImageTextViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.lanvevan.appfeeds.viewholders.ugc.TopicImageTextViewHolder>
            implements Unbinder {
        protected T target;
        protected InnerUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;
            // findRequiredViewAsType throws if the id is absent or the view is not a
            // TopicImagesView, so a layout without it cannot bind.
            target.topicImagesView = finder.findRequiredViewAsType( source, R.id.topic_images_view,
                    "field 'topicImagesView'", TopicImagesView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.topicImagesView = null;
            this.target = null;
        }
    }
}
