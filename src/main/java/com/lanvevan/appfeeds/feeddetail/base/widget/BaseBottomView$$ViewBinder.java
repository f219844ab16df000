/*
 * Butter Knife view binder for BaseBottomView. bind creates an unbinder that looks up the comment
 * text, praise layout, praise count text and praise icon by id and assigns them to the target's
 * fields. A view that is absent or has the wrong type makes the lookup fail, and the quoted field
 * name appears in the error.
 */
package com.lanvevan.appfeeds.feeddetail.base.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class BaseBottomView$$ViewBinder<T extends BaseBottomView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new BaseBottomView$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaseBottomView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
      target.praiseLayout = finder.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", LinearLayout.class);
      target.tvPraiseCount = finder.findRequiredViewAsType(source, R.id.praise_count, "field 'tvPraiseCount'", TextView.class);
      target.praiseIcon = finder.findRequiredViewAsType(source, R.id.praise_icon, "field 'praiseIcon'", ImageView.class);
    }

    /**
     * Clears the four view fields and the target reference. A second call to unbind therefore
     * throws instead of passing silently.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.comment = null;
      target.praiseLayout = null;
      target.tvPraiseCount = null;
      target.praiseIcon = null;

      this.target = null;
    }
  }
}
