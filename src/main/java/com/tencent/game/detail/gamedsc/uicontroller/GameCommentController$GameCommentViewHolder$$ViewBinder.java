/*
 * ButterKnife binder for a comment row's view holder. It binds the avatar, nickname, time,
 * content, rating bar and the revise and delete buttons from the row layout, and clears them on
 * unbind. Binding runs eagerly in the InnerUnbinder constructor, so every holder field is set by
 * the time ButterKnife.bind returns inside the holder's constructor.
 */
package com.tencent.game.detail.gamedsc.uicontroller;

import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;

public class GameCommentController$GameCommentViewHolder$$ViewBinder<T extends GameCommentController.GameCommentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameCommentController.GameCommentViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // All seven lookups are required. The row layout must contain each id with a compatible view
      // type, or binding throws while the holder is being created.
      target.userImg = finder.findRequiredViewAsType(source, R.id.review_user_avatar, "field 'userImg'", AvatarImageView.class);
      target.userName = finder.findRequiredViewAsType(source, R.id.review_user_nickname, "field 'userName'", TextView.class);
      target.publicTime = finder.findRequiredViewAsType(source, R.id.review_publish_time, "field 'publicTime'", TextView.class);
      target.reveiwContent = finder.findRequiredViewAsType(source, R.id.review_content, "field 'reveiwContent'", TextView.class);
      target.ratingBar = finder.findRequiredViewAsType(source, R.id.ratingbar_game_review, "field 'ratingBar'", RatingBar.class);
      target.mCommentReviseBtn = finder.findRequiredViewAsType(source, R.id.comment_revise_btn, "field 'mCommentReviseBtn'", TextView.class);
      target.mCommentDelBtn = finder.findRequiredViewAsType(source, R.id.comment_del_btn, "field 'mCommentDelBtn'", TextView.class);
    }

    @Override
    public void unbind() {
      // Guards against a repeated unbind; after the first call the holder keeps no view
      // references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.userImg = null;
      target.userName = null;
      target.publicTime = null;
      target.reveiwContent = null;
      target.ratingBar = null;
      target.mCommentReviseBtn = null;
      target.mCommentDelBtn = null;

      target = null;
    }
  }
}
