/*
 * Butter Knife binder for TopictOutlinkViewHolder. bind returns an InnerUnbinder whose constructor
 * locates topic_outlink_view in source and stores it in externalLinkView; unbind later releases
 * that reference.
 */
package com.lanvevan.appfeeds.viewholders.ugc;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.views.TopicOutlinkView;

public class TopictOutlinkViewHolder$$ViewBinder<T extends TopictOutlinkViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends com.lanvevan.appfeeds.viewholders.ugc.TopictOutlinkViewHolder>
            implements Unbinder {
        protected T target;
        protected InnerUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;
            // The view is required and typed: the call throws unless the layout holds
            // topic_outlink_view as a TopicOutlinkView.
            target.externalLinkView = finder.findRequiredViewAsType( source,
                    R.id.topic_outlink_view, "field 'externalLinkView'",
                    TopicOutlinkView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.externalLinkView = null;
            this.target = null;
        }
    }
}
