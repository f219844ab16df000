/*
 * Binds the holder's textView field to the TextView with id unkonw_text when bind is called. It
 * returns an unbinder that keeps the target until unbind sets the field to null and drops the
 * target.
 */
package com.lanvevan.appfeeds.feeddetail.base.richcontent;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class BaseContentAdapter$UnknowTypeViewHolder$$ViewBinder<T extends BaseContentAdapter.UnknowTypeViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaseContentAdapter.UnknowTypeViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textView = finder.findRequiredViewAsType(source, R.id.unkonw_text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here, because the first call cleared
      // it at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textView = null;

      this.target = null;
    }
  }
}
