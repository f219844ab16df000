/*
 * Binds the two views of a thumbnail row: the async image view and the play icon are found by id
 * as required views and written into the holder's fields. unbind nulls both fields and then its
 * own holder reference, so calling it again throws IllegalStateException.
 */
package com.tencent.game.detail.gamedsc.uicontroller;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;

// Generated code from Butter Knife. Do not modify!
public class GameDscController$GameVideoAdapter$GameVideoViewHolder$$ViewBinder<T extends GameDscController.GameVideoAdapter.GameVideoViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameDscController.GameVideoAdapter.GameVideoViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of another class makes the finder fail, naming the field given in
      // the quoted text.
      target.mGameVideoPic = finder.findRequiredViewAsType(source, R.id.game_detail_video_pic, "field 'mGameVideoPic'", MTGPAsyncImageView.class);
      target.mPlayIconImg = finder.findRequiredViewAsType(source, R.id.icon_play, "field 'mPlayIconImg'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGameVideoPic = null;
      target.mPlayIconImg = null;

      this.target = null;
    }
  }
}
