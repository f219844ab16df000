/*
 * Binds UnknowTypeViewHolder's single TextView for ButterKnife. The constructor finds unkonw_text
 * in source, and unbind nulls it and the target, throwing IllegalStateException on a repeated
 * call.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class FeedContentAdapter$UnknowTypeViewHolder$$ViewBinder<T extends FeedContentAdapter.UnknowTypeViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedContentAdapter.UnknowTypeViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // UnknowTypeViewHolder.onCreate calls setText on this field right after inflateView, so it
      // depends on this required lookup having run by then.
      target.textView = finder.findRequiredViewAsType(source, R.id.unkonw_text, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.textView = null;

      target = null;
    }
  }
}
