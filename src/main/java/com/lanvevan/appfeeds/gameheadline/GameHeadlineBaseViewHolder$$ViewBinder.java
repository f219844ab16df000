/*
 * Wires the title, view-count and time text views and the divider view into a
 * GameHeadlineBaseViewHolder through Butter Knife, and later releases them. bind returns an
 * InnerUnbinder whose constructor does every lookup at once, so the holder's fields are filled as
 * soon as bind returns. unbind nulls those fields and the stored target, so a second call throws.
 */
package com.lanvevan.appfeeds.gameheadline;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class GameHeadlineBaseViewHolder$$ViewBinder<T extends GameHeadlineBaseViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameHeadlineBaseViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup raises an error if the id is absent or the view has the wrong type, and
      // the quoted field name appears in that error.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvVewNum = finder.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tvVewNum'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      // The divider is bound as a plain View, so no type check is made for it.
      target.ivDivider = finder.findRequiredView(source, R.id.iv_divider, "field 'ivDivider'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;
      target.tvVewNum = null;
      target.tvTime = null;
      target.ivDivider = null;

      // Clearing target is what makes a repeated unbind hit the guard, and it is why subclass
      // unbinders read target before calling super.unbind.
      this.target = null;
    }
  }
}
