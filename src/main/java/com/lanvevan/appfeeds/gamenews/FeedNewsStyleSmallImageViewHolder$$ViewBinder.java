/*
 * Binds and releases the three view fields of the small-image news holder, extending its base
 * holder's binder so the inherited fields are handled as well.
 */
package com.lanvevan.appfeeds.gamenews;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;

public class FeedNewsStyleSmallImageViewHolder$$ViewBinder<T extends FeedNewsStyleSmallImageViewHolder> extends FeedNewsBaseViewHolder$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder(target, finder, source);
    }

    protected static class InnerUnbinder<T extends FeedNewsStyleSmallImageViewHolder> extends FeedNewsBaseViewHolder$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target, Finder finder, Object source) {
            // The base constructor binds the inherited fields before these three lookups. Each
            // lookup is required and typed, and passes the field name to use in error messages.
            super(target, finder, source);
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
            target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
            target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivIcon'", MTGPAsyncImageView.class);
        }

        @Override
        public void unbind() {
            // The target is copied to a local before the base unbind runs, so these fields can
            // still be cleared after it.
            T target = this.target;
            super.unbind();
            target.tvTitle = null;
            target.tvDesc = null;
            target.ivIcon = null;
        }
    }
}
