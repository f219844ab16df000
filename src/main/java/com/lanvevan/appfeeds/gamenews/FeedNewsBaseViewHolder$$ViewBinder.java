/*
 * Binds the root view and the source, time and view-count text views of a FeedNewsBaseViewHolder
 * through Butter Knife, and releases them. bind builds an InnerUnbinder whose constructor performs
 * each required lookup immediately. unbind clears the four fields and the stored target, so
 * calling it a second time throws.
 */
package com.lanvevan.appfeeds.gamenews;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class FeedNewsBaseViewHolder$$ViewBinder<T extends FeedNewsBaseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedNewsBaseViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // root is bound as a plain View, so only its presence is checked, not its type.
      target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
      target.tvFrom = finder.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvViewNum = finder.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tvViewNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.root = null;
      target.tvFrom = null;
      target.tvTime = null;
      target.tvViewNum = null;

      // Nulling target makes a repeated unbind fail, and is why the subclass unbinder keeps its
      // own copy before calling super.
      this.target = null;
    }
  }
}
