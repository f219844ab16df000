/*
 * ButterKnife binder that fills the controller's recycler view, publish box and avatar fields from
 * an inflated layout, and clears them on unbind. bind hands the work to InnerUnbinder, whose
 * constructor does the lookups; the caller can keep the returned unbinder to release the views
 * later.
 */
package com.tencent.game.detail.gamedsc.uicontroller;

import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;

public class GameCommentController$$ViewBinder<T extends GameCommentController> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameCommentController> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of the wrong type makes the finder throw
      // instead of leaving the field null.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mRecyclerView'", FriendlyRecyclerView.class);
      target.mPublishClickBtn = finder.findRequiredViewAsType(source, R.id.add_container, "field 'mPublishClickBtn'", ViewGroup.class);
      target.mAvatar = finder.findRequiredViewAsType(source, R.id.game_comment_user, "field 'mAvatar'", AvatarImageView.class);
    }

    @Override
    public void unbind() {
      // A second unbind throws, since target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mPublishClickBtn = null;
      target.mAvatar = null;

      target = null;
    }
  }
}
