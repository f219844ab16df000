/*
 * Binds the view fields of an IconViewHolder to views found in its layout, and clears them again.
 * bind hands the Finder and source to InnerUnbinder, whose constructor looks up each view id and
 * assigns it to the matching holder field. The returned Unbinder keeps the holder so that unbind
 * can null those same fields once; a second unbind call fails.
 */
package com.tencent.mtgp.home.recomgame;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.tgpmobile.R;

public class GameCardViewPagerAdapter$IconViewHolder$$ViewBinder<T extends GameCardViewPagerAdapter.IconViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameCardViewPagerAdapter.IconViewHolder> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: ButterKnife's finder throws when an id is absent from source, and
     * the AsType variants also throw when the view is not of the requested class, so a layout
     * change breaks binding here rather than later.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.gameBg = finder.findRequiredViewAsType(source, R.id.game_bg, "field 'gameBg'", AsyncImageView.class);
      target.gameIntroduceText = finder.findRequiredViewAsType(source, R.id.game_introduce_text, "field 'gameIntroduceText'", TextView.class);
      // arrow_icon is resolved through com.pro.appmodulegame.R rather than the app R used for the
      // other ids, and it is bound as a plain View with no type check.
      target.arrowIcon = finder.findRequiredView(source, com.pro.appmodulegame.R.id.arrow_icon, "field 'arrowIcon'");
      target.gameAnchorIcon = finder.findRequiredViewAsType(source, R.id.game_anchor_icon, "field 'gameAnchorIcon'", AvatarImageView.class);
      target.gameAnchorName = finder.findRequiredViewAsType(source, R.id.game_anchor_name, "field 'gameAnchorName'", TextView.class);
      target.gameAnchorTitle = finder.findRequiredViewAsType(source, R.id.game_anchor_title, "field 'gameAnchorTitle'", TextView.class);
      target.gameFeedDesc = finder.findRequiredViewAsType(source, R.id.game_feed_desc, "field 'gameFeedDesc'", RichCellTextView.class);
      target.gameAnchorInfo = finder.findRequiredViewAsType(source, R.id.game_anchor_info, "field 'gameAnchorInfo'", LinearLayout.class);
      target.gameMoreInfoBtn = finder.findRequiredView(source, R.id.game_more_info_btn, "field 'gameMoreInfoBtn'");
      target.gameAnchorLayout = finder.findRequiredViewAsType(source, R.id.game_anchor_layout, "field 'gameAnchorLayout'", RelativeLayout.class);
      target.gameManagerLayout = finder.findRequiredViewAsType(source, R.id.game_manager_layout, "field 'gameManagerLayout'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // unbind clears the target as its last step, so calling unbind twice lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.gameBg = null;
      target.gameIntroduceText = null;
      target.arrowIcon = null;
      target.gameAnchorIcon = null;
      target.gameAnchorName = null;
      target.gameAnchorTitle = null;
      target.gameFeedDesc = null;
      target.gameAnchorInfo = null;
      target.gameMoreInfoBtn = null;
      target.gameAnchorLayout = null;
      target.gameManagerLayout = null;

      this.target = null;
    }
  }
}
