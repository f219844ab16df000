/*
 * Binds and clears the two view fields of the add-game activity. bind creates an InnerUnbinder,
 * whose constructor looks up the root layout and the pull-to-refresh list by id as required views
 * of the given types and stores them on the activity. unbind nulls both fields and then the
 * unbinder's own reference.
 */
package com.tencent.mtgp.home.addgame;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.tgpmobile.R;

public class ManagerGameActivity$$ViewBinder<T extends ManagerGameActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ManagerGameActivity> implements Unbinder {
    protected T activity;

    protected InnerUnbinder(final T activity, Finder finder, Object source) {
      this.activity = activity;
      activity.mRootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
      activity.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override public void unbind() {
      T target=activity;
      // A null reference means unbind already ran, so a second call throws.
      if(target==null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      target.mRootView=null;
      target.recyclerView=null;
      this.activity = null;

    }
  }
}
