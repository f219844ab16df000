/*
 * Fills a type row's holder: bind finds the required TextView game_type_name in the source and
 * stores it in mTypeTxt, and the returned unbinder later sets that field back to null and drops
 * the holder.
 */
package com.tencent.game.detail.gamedsc.uicontroller;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;

// Generated code from Butter Knife. Do not modify!
public class GameDscController$GameTypeAdapter$TypeViewHolder$$ViewBinder<T extends GameDscController.GameTypeAdapter.TypeViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameDscController.GameTypeAdapter.TypeViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTypeTxt = finder.findRequiredViewAsType(source, R.id.game_type_name, "field 'mTypeTxt'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first call left target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTypeTxt = null;

      this.target = null;
    }
  }
}
