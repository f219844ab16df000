/*
 * Binds and clears the bottom bar's comment text, praise layout, praise count and praise icon on
 * the target view. Binding looks up each view by its resource id and type. unbind nulls those
 * fields and may be called only once.
 */
package com.tencent.mtgp.quora.answer.widget;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.quora.R;

public class AnswerBottomView$$ViewBinder<T extends com.tencent.mtgp.quora.answer.widget.AnswerBottomView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.tencent.mtgp.quora.answer.widget.AnswerBottomView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing view or a wrong type fails the bind instead of leaving
      // the field null.
      target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
      target.praiseLayout = finder.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", LinearLayout.class);
      target.praiseCount = finder.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCount'", TextView.class);
      target.praiseIcon = finder.findRequiredViewAsType(source, R.id.praise_icon, "field 'praiseIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.comment = null;
      target.praiseLayout = null;
      target.praiseCount = null;
      target.praiseIcon = null;

      this.target = null;
    }
  }
}
