/*
 * Connects GameInfoActivity's title, back button and pull-to-refresh list fields to the activity
 * layout for ButterKnife, and clears them again on unbind. Every lookup is required, so a missing
 * view or one of the wrong type throws during binding.
 */
package com.tencent.game.gameinfo;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;

public class GameInfoActivity$$ViewBinder<T extends GameInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameInfoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTitleTxt = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitleTxt'", TextView.class);
      target.mBackBtn = finder.findRequiredViewAsType(source, R.id.titlebar_back, "field 'mBackBtn'", TextView.class);
      target.mRefreshRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitleTxt = null;
      target.mBackBtn = null;
      target.mRefreshRecyclerView = null;

      this.target = null;
    }
  }
}
