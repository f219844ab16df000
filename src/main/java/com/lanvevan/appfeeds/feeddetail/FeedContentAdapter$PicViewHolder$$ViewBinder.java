/*
 * Extends the base holder's binder, so the superclass constructor binds container first and this
 * one then binds gridLayout from mul_img_container.
 */
package com.lanvevan.appfeeds.feeddetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tencent.mtgp.app.base.widget.common.GridLayout;
import com.lanvevan.appfeeds.R;

public class FeedContentAdapter$PicViewHolder$$ViewBinder<T extends FeedContentAdapter.PicViewHolder> extends FeedContentAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedContentAdapter.PicViewHolder> extends FeedContentAdapter$BaseViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.gridLayout = finder.findRequiredViewAsType(source, R.id.mul_img_container, "field 'gridLayout'", GridLayout.class);
    }

    @Override
    public void unbind() {
      // Copy the target first. super.unbind() sets this.target to null, and on a repeated call it
      // throws before gridLayout is reached.
      T target = this.target;

      super.unbind();

      target.gridLayout = null;
    }
  }
}
