/*
 * Binds BottomViewholder's two count TextViews for ButterKnife. bind builds an InnerUnbinder,
 * which finds both views in source and assigns them. unbind nulls both views and then drops the
 * target, so a repeated call throws IllegalStateException.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class FeedContentAdapter$BottomViewholder$$ViewBinder<T extends FeedContentAdapter.BottomViewholder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedContentAdapter.BottomViewholder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required. A layout lacking comment_parise or comment_count, or holding
      // another view type under either id, fails at bind rather than later in bindData.
      target.parise = finder.findRequiredViewAsType(source, R.id.comment_parise, "field 'parise'", TextView.class);
      target.comments = finder.findRequiredViewAsType(source, R.id.comment_count, "field 'comments'", TextView.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.parise = null;
      target.comments = null;

      target = null;
    }
  }
}
