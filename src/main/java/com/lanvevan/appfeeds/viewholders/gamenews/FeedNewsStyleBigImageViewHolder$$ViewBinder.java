/*
 * Binder for the big-image news style. It reuses the base binder's common lookups and adds the
 * title, description and image views. On unbind it releases the base fields, then nulls its own.
 */
package com.lanvevan.appfeeds.viewholders.gamenews;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;

public class FeedNewsStyleBigImageViewHolder$$ViewBinder<T extends FeedNewsStyleBigImageViewHolder> extends FeedNewsBaseViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedNewsStyleBigImageViewHolder> extends FeedNewsBaseViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // Binds root, tvFrom, tvTime and tvViewNum before the three fields below.
      super(target, finder, source);

      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
      target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'ivIcon'", MTGPAsyncImageView.class);
    }

    @Override
    public void unbind() {
      // Captured first because super.unbind sets this.target to null.
      T target = this.target;

      // Throws on a repeat call, so the three fields below are only cleared once.
      super.unbind();

      target.tvTitle = null;
      target.tvDesc = null;
      target.ivIcon = null;
    }
  }
}
