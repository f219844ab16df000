/*
 * Binds and clears the five views that GameInfoHeadCtrl uses: an icon, the name, developer and
 * type texts, and a status image. bind returns an InnerUnbinder whose constructor fills the
 * controller's fields from the source by id. Its unbind sets all of them back to null and drops
 * its own reference to the controller.
 */
package com.tencent.game.gameinfo.controller;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;

public class GameInfoHeadCtrl$$ViewBinder<T extends GameInfoHeadCtrl> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameInfoHeadCtrl> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup casts to the stated class. A missing view makes the bind fail rather than
      // leave the field null.
      target.mGameIcon = finder.findRequiredViewAsType(source, R.id.game_icon, "field 'mGameIcon'", MTGPGameImageView.class);
      target.mGameName = finder.findRequiredViewAsType(source, R.id.game_name, "field 'mGameName'", TextView.class);
      target.productFrom = finder.findRequiredViewAsType(source, R.id.product_from, "field 'productFrom'", TextView.class);
      target.mGameType = finder.findRequiredViewAsType(source, R.id.game_type, "field 'mGameType'", TextView.class);
      target.mGameStatue = finder.findRequiredViewAsType(source, R.id.game_statue, "field 'mGameStatue'", MTGPAsyncImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGameIcon = null;
      target.mGameName = null;
      target.productFrom = null;
      target.mGameType = null;
      target.mGameStatue = null;

      // Clearing the reference means this unbinder no longer holds on to the controller.
      this.target = null;
    }
  }
}
