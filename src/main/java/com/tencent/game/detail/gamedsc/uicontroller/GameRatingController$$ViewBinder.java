/*
 * Wires a GameRatingController to its rating layout: bind finds the rating list, the rating bar
 * and the score and count texts by id, each as a required view of the stated class, and assigns
 * them to the controller. unbind nulls those four fields and the stored controller, so a second
 * call throws IllegalStateException.
 */
package com.tencent.game.detail.gamedsc.uicontroller;

import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class GameRatingController$$ViewBinder<T extends GameRatingController> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameRatingController> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at bind time, naming the quoted field, when the id is absent or the view
      // type differs.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rating_recycler_view, "field 'mRecyclerView'", FriendlyRecyclerView.class);
      target.mRatingBar = finder.findRequiredViewAsType(source, R.id.ratingbar_game, "field 'mRatingBar'", RatingBar.class);
      target.mRatingScoreTxt = finder.findRequiredViewAsType(source, R.id.rating_score_txt, "field 'mRatingScoreTxt'", TextView.class);
      target.mRatingNumTxt = finder.findRequiredViewAsType(source, R.id.rating_num_txt, "field 'mRatingNumTxt'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mRatingBar = null;
      target.mRatingScoreTxt = null;
      target.mRatingNumTxt = null;

      this.target = null;
    }
  }
}
