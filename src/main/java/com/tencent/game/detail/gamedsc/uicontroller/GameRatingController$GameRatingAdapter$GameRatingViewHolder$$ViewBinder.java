/*
 * Fills one rating row's holder: bind looks up the rate label, the bar view and the percentage
 * label by id and stores them in the holder, and the returned unbinder later clears all three
 * fields and its own reference.
 */
package com.tencent.game.detail.gamedsc.uicontroller;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;

// Generated code from Butter Knife. Do not modify!
public class GameRatingController$GameRatingAdapter$GameRatingViewHolder$$ViewBinder<T extends GameRatingController.GameRatingAdapter.GameRatingViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameRatingController.GameRatingAdapter.GameRatingViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRatingTxt = finder.findRequiredViewAsType(source, R.id.rating_item_txt, "field 'mRatingTxt'", TextView.class);
      // The bar is taken as a plain View with no type check, since the holder only resizes it
      // through its layout params.
      target.mRatingProgressBar = finder.findRequiredView(source, R.id.rating_progress_view, "field 'mRatingProgressBar'");
      target.mRatingScaleTxt = finder.findRequiredViewAsType(source, R.id.rating_scale, "field 'mRatingScaleTxt'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRatingTxt = null;
      target.mRatingProgressBar = null;
      target.mRatingScaleTxt = null;

      this.target = null;
    }
  }
}
