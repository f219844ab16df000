/*
 * Extends the base headline binding with the icon image view. The constructor runs the base
 * lookups first, then binds ivIcon as an MTGPAsyncImageView.
 */
package com.lanvevan.appfeeds.gameheadline;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;

public class GameHeadlineSingleImageViewHolder$$ViewBinder<T extends GameHeadlineSingleImageViewHolder>
    extends GameHeadlineBaseViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameHeadlineSingleImageViewHolder> extends GameHeadlineBaseViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", MTGPAsyncImageView.class);
    }

    @Override
    public void unbind() {
      // target is captured before super.unbind nulls the stored reference, so ivIcon can still be
      // cleared on the same holder.
      T target = this.target;
      super.unbind();

      target.ivIcon = null;
    }
  }
}
