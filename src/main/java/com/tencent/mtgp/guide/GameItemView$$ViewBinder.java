/*
 * Connects a GameItemView's four view fields to children of its inflated layout and later releases
 * them. bind creates an InnerUnbinder whose constructor looks up each view by id and expected type
 * and assigns it to the target; unbind nulls the same fields and forgets the target.
 */
package com.tencent.mtgp.guide;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.tgpmobile.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class GameItemView$$ViewBinder<T extends com.tencent.mtgp.guide.GameItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.tencent.mtgp.guide.GameItemView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with an exception naming the quoted field if the id is not found under
      // source or the view found there has another type.
      target.gameIcon = finder.findRequiredViewAsType(source, R.id.recommend_game_icon, "field 'gameIcon'", com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView.class);
      target.gameName = finder.findRequiredViewAsType(source, R.id.recommend_game_name, "field 'gameName'", TextView.class);
      target.gameLayout = finder.findRequiredViewAsType(source, R.id.recommend_game_layout, "field 'gameLayout'", LinearLayout.class);
      target.gameCheckIcon = finder.findRequiredViewAsType(source, R.id.game_check_icon, "field 'gameCheckIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, since the first one nulls target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.gameIcon = null;
      target.gameName = null;
      target.gameLayout = null;
      target.gameCheckIcon = null;

      this.target = null;
    }
  }
}
