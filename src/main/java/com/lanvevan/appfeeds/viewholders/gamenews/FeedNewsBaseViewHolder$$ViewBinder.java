/*
 * Base binder for the game-news holders, looking up the root, source, time and view-count views
 * shared by every news style. The style-specific binders extend both this class and its
 * InnerUnbinder. They bind these common fields first, then their own, and release them in the same
 * order.
 */
package com.lanvevan.appfeeds.viewholders.gamenews;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class FeedNewsBaseViewHolder$$ViewBinder<T extends FeedNewsBaseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Subclass unbinders call this constructor first, so shared fields exist before their own
   * lookups run.
   */
  protected static class InnerUnbinder<T extends FeedNewsBaseViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // root uses the untyped lookup because its field is a plain View.
      target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
      target.tvFrom = finder.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvViewNum = finder.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tvViewNum'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against double unbind; subclasses rely on this throw happening before they touch
      // their own fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.root = null;
      target.tvFrom = null;
      target.tvTime = null;
      target.tvViewNum = null;

      this.target = null;
    }
  }
}
