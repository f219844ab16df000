/*
 * Adds the title, description and large image views to the news base binding. The base lookups run
 * first, then the three extra required views are bound. unbind saves target before super.unbind
 * clears it, then nulls the three extra fields on that saved holder.
 */
package com.lanvevan.appfeeds.gamenews;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;

public class FeedNewsStyleBigImageViewHolder$$ViewBinder<T extends FeedNewsStyleBigImageViewHolder>
    extends FeedNewsBaseViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedNewsStyleBigImageViewHolder> extends FeedNewsBaseViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
      // The ivIcon field is bound to the iv_image id, not to an id named after the field.
      target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivIcon'", MTGPAsyncImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      super.unbind();

      target.tvTitle = null;
      target.tvDesc = null;
      target.ivIcon = null;
    }
  }
}
