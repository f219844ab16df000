/*
 * Binds the two view fields of TopicOutlinkView for ButterKnife. bind creates an InnerUnbinder,
 * whose constructor looks up iv_icon and tv_title in the source and assigns them with the required
 * types. Its unbind clears both fields.
 */
package com.lanvevan.appfeeds.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;

public class TopicOutlinkView$$ViewBinder<T extends TopicOutlinkView> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TopicOutlinkView$$ViewBinder.InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends TopicOutlinkView> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field \'ivIcon\'", MTGPAsyncImageView.class);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
        }

        public void unbind() {
            T target = this.target;
            // A second unbind call throws, since target is set to null after the first.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.ivIcon = null;
                target.tvTitle = null;
                this.target = null;
            }
        }
    }
}
