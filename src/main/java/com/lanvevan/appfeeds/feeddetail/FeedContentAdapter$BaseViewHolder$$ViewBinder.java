/*
 * Binds BaseViewHolder's container field for ButterKnife. bind returns an InnerUnbinder whose
 * constructor finds the feed_content_container LinearLayout in source and stores it on the holder,
 * and unbind clears it. PicViewHolder's binder extends both classes here.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class FeedContentAdapter$BaseViewHolder$$ViewBinder<T extends FeedContentAdapter.BaseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedContentAdapter.BaseViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is absent or the view is not a LinearLayout, and
      // the quoted field name appears in that error.
      target.container = finder.findRequiredViewAsType(source, R.id.feed_content_container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      // A null target is the only sign that unbind has already run, so a second call throws
      // instead of touching the holder again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.container = null;

      target = null;
    }
  }
}
