/*
 * Binds the activity's root layout and pull-to-refresh list fields by view id, and clears them
 * again. bind returns an InnerUnbinder whose constructor looks up both views and assigns them to
 * the target.
 */
package com.tencent.game.addgame;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;

public class ManagerGameActivity$$ViewBinder<T extends ManagerGameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ManagerGameActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a layout missing either id fails here rather than leaving a
      // null field.
      target.mRootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so a second unbind call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRootView = null;
      target.recyclerView = null;

      this.target = null;
    }
  }
}
