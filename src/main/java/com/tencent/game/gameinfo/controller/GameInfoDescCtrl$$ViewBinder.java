/*
 * Binds and clears the three text views of GameInfoDescCtrl. bind returns an InnerUnbinder whose
 * constructor looks up each view in the source by id and assigns it to the controller's
 * package-private fields, and whose unbind sets them back to null.
 */
package com.tencent.game.gameinfo.controller;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;

public class GameInfoDescCtrl$$ViewBinder<T extends GameInfoDescCtrl> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameInfoDescCtrl> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup casts to TextView, and the lookup fails if the required view is missing, so a
      // field is never left null after binding.
      target.mGameDesc = finder.findRequiredViewAsType(source, R.id.game_desc, "field 'mGameDesc'", TextView.class);
      target.mGameCp = finder.findRequiredViewAsType(source, R.id.product_from, "field 'mGameCp'", TextView.class);
      target.mGameType = finder.findRequiredViewAsType(source, R.id.game_type, "field 'mGameType'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mGameDesc = null;
      target.mGameCp = null;
      target.mGameType = null;

      this.target = null;
    }
  }
}
