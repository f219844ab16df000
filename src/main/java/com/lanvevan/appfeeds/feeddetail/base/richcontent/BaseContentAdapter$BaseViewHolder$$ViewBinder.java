/*
 * Binds the holder's container field to the LinearLayout with id feed_content_container when bind
 * is called. It returns an unbinder that keeps the target until unbind sets the field to null and
 * drops the target.
 */
package com.lanvevan.appfeeds.feeddetail.base.richcontent;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class BaseContentAdapter$BaseViewHolder$$ViewBinder<T extends BaseContentAdapter.BaseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaseContentAdapter.BaseViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.container = finder.findRequiredViewAsType(source, R.id.feed_content_container, "field 'container'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here, because the first call cleared
      // it at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.container = null;

      this.target = null;
    }
  }
}
