/*
 * Binds ten view fields of a GameListAdapter.GameInfoVH holder by looking up each view id in the
 * source, and clears the same fields again on unbind. bind hands all the work to InnerUnbinder.
 * Its constructor does every lookup at once, and its unbind nulls each field, so the holder must
 * not touch these views after unbinding.
 */
package com.tencent.game.addgame;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;

public class GameListAdapter$GameInfoVH$$ViewBinder<T extends GameListAdapter.GameInfoVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Every lookup runs while the unbinder is built, and the returned Unbinder is the only handle
    // that can clear the fields again.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameListAdapter.GameInfoVH> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
      // findRequiredViewAsType fails if the id is missing or the view is not of the given class.
      // The quoted field name only appears in that failure message.
      target.mGameBg = finder.findRequiredViewAsType(source, R.id.game_bg, "field 'mGameBg'", MTGPAsyncImageView.class);
      target.mGameIcon = finder.findRequiredViewAsType(source, R.id.game_icon, "field 'mGameIcon'", MTGPGameImageView.class);
      target.mGameName = finder.findRequiredViewAsType(source, R.id.game_name, "field 'mGameName'", TextView.class);
      target.mGameType = finder.findRequiredViewAsType(source, R.id.game_type, "field 'mGameType'", TextView.class);
      target.mGameStatus = finder.findRequiredViewAsType(source, R.id.game_statue, "field 'mGameStatus'", TextView.class);
      target.videoLayout = finder.findRequiredViewAsType(source, R.id.video_container, "field 'videoLayout'", RelativeLayout.class);
      target.playIcon = finder.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
      target.followBtn = finder.findRequiredViewAsType(source, R.id.game_follow, "field 'followBtn'", TextView.class);
      target.gameInfoLayout = finder.findRequiredViewAsType(source, R.id.game_info_layout, "field 'gameInfoLayout'", RelativeLayout.class);
      target.newGameIcon = finder.findRequiredViewAsType(source, R.id.new_game_ico, "field 'newGameIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds target already null and throws, so unbinding works only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGameBg = null;
      target.mGameIcon = null;
      target.mGameName = null;
      target.mGameType = null;
      target.mGameStatus = null;
      target.videoLayout = null;
      target.playIcon = null;
      target.followBtn = null;
      target.gameInfoLayout = null;
      target.newGameIcon = null;

      // Dropping the reference frees the holder and marks this unbinder as used.
      this.target = null;
    }
  }
}
