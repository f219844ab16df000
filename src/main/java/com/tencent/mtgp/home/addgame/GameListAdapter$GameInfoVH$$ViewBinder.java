/*
 * Binds the ten view fields of a GameListAdapter.GameInfoVH row holder to views in its layout and
 * clears them again. bind creates an InnerUnbinder whose constructor does every lookup and keeps
 * the holder. unbind nulls the same ten fields and then drops the holder, so it works only once.
 */
package com.tencent.mtgp.home.addgame;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;
import com.tencent.tgpmobile.R;

public class GameListAdapter$GameInfoVH$$ViewBinder<T extends GameListAdapter.GameInfoVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound holder until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends GameListAdapter.GameInfoVH> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and is given the field name for its error text and the expected
      // view class, so the layout must contain every id. The first five ids come from the app's R
      // class and the rest from the game module's R class.
      target.mGameBg = finder.findRequiredViewAsType(source, R.id.game_bg, "field 'mGameBg'", MTGPAsyncImageView.class);
      target.mGameIcon = finder.findRequiredViewAsType(source, R.id.game_icon, "field 'mGameIcon'", MTGPGameImageView.class);
      target.mGameName = finder.findRequiredViewAsType(source, R.id.game_name, "field 'mGameName'", TextView.class);
      target.mGameType = finder.findRequiredViewAsType(source, R.id.game_type, "field 'mGameType'", TextView.class);
      target.mGameStatus = finder.findRequiredViewAsType(source, R.id.game_statue, "field 'mGameStatus'", TextView.class);
      target.videoLayout = finder.findRequiredViewAsType(source, com.pro.appmodulegame.R.id.video_container, "field 'videoLayout'", RelativeLayout.class);
      target.playIcon = finder.findRequiredViewAsType(source, com.pro.appmodulegame.R.id.play_icon, "field 'playIcon'", ImageView.class);
      target.followBtn = finder.findRequiredViewAsType(source, com.pro.appmodulegame.R.id.game_follow, "field 'followBtn'", TextView.class);
      target.gameInfoLayout = finder.findRequiredViewAsType(source, com.pro.appmodulegame.R.id.game_info_layout, "field 'gameInfoLayout'", RelativeLayout.class);
      target.newGameIcon = finder.findRequiredViewAsType(source, com.pro.appmodulegame.R.id.new_game_ico, "field 'newGameIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than passing silently.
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

      this.target = null;
    }
  }
}
