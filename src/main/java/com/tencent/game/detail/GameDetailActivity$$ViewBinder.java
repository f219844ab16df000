/*
 * Binds the detail activity's view fields to views found through a Finder and clears them again.
 * bind builds an InnerUnbinder, and its constructor does every lookup at once, writing each view
 * straight into a package-visible field of the activity. unbind nulls the same fields and then
 * drops its own target. The list here must match the @BindView fields declared on
 * GameDetailActivity. Each unbinder can clear its bindings once.
 */
package com.tencent.game.detail;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.pro.appmodulegame.R;
import com.tencent.game.GameStateBtn;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;

public class GameDetailActivity$$ViewBinder<T extends com.tencent.game.detail.GameDetailActivity>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    return new InnerUnbinder<>(target, finder, source);
  }
  
  protected static class InnerUnbinder<T extends GameDetailActivity>
    implements Unbinder
  {
    /**
     * Kept until unbind. Null afterwards marks the bindings as cleared.
     */
    protected T target;
    
    protected InnerUnbinder(T target, Finder finder, Object source)
    {
      this.target = target;
      
      // A required lookup fails when the id is missing or the view is not of the given class. The
      // quoted field name tells which binding failed.
      target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
      
      target.mGameBg = finder.findRequiredViewAsType(source, R.id.game_bg, "field 'mGameBg'", MTGPAsyncImageView.class);
      
      target.mGameBgPreLoad = finder.findRequiredViewAsType(source, R.id.game_bg_pre_load, "field 'mGameBgPreLoad'", MTGPAsyncImageView.class);
      
      target.mDownloadBtn = finder.findRequiredViewAsType(source, R.id.download_btn, "field 'mDownloadBtn'", GameStateBtn.class);
      
      target.mGameTitle = finder.findRequiredViewAsType(source, R.id.title_txt, "field 'mGameTitle'", TextView.class);
      
      target.mRefreshStickLayout = finder.findRequiredViewAsType(source, R.id.refresh_stick, "field 'mRefreshStickLayout'", PullToRefreshStickLayout.class);
      
      target.mRefreshView = finder.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", ImageView.class);
      
      target.mMoreImageView = finder.findRequiredViewAsType(source, R.id.more_image_view, "field 'mMoreImageView'", ImageView.class);
      
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
      
      target.mBbsTab = finder.findRequiredViewAsType(source, R.id.bbs_layout, "field 'mBbsTab'", TextView.class);
      
      target.mTitleContainer = finder.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", FrameLayout.class);
      
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
      
      target.coverBg = finder.findRequiredViewAsType(source, R.id.cover_bg, "field 'coverBg'", MTGPAsyncImageView.class);
      
      // vgLoadErro and mPrivilegeLayout use the untyped lookup because their fields are declared
      // as plain View.
      target.vgLoadErro = finder.findRequiredView(source, R.id.eror_view_stub, "field 'vgLoadErro'");
      
      target.followLayout = finder.findRequiredViewAsType(source, R.id.follow_layout, "field 'followLayout'", LinearLayout.class);
      
      target.followButton = finder.findRequiredViewAsType(source, R.id.follow_game, "field 'followButton'", Button.class);
      
      target.floatingActionsMenu = finder.findRequiredViewAsType(source, R.id.publish_entra, "field 'floatingActionsMenu'", FloatingActionButton.class);
      
      target.mPrivilegeBtn = finder.findRequiredViewAsType(source, R.id.privilege_btn, "field 'mPrivilegeBtn'", TextView.class);
      
      target.mPrivilegeLayout = finder.findRequiredView(source, R.id.privilege_layout, "field 'mPrivilegeLayout'");
      
      target.mPrivilegeRed = finder.findRequiredViewAsType(source, R.id.privilege_red_view, "field 'mPrivilegeRed'", TextView.class);
      
      target.mPrivilegeHint = finder.findRequiredViewAsType(source, R.id.privilege_hint_view, "field 'mPrivilegeHint'", TextView.class);
    }
    
    @Override
    public void unbind()
    {
      T target = this.target;
      // A second unbind throws instead of quietly doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // After this, code in the activity that reads these fields sees null, not the old views.
      target.rootView = null;
      
      target.mGameBg = null;
      
      target.mGameBgPreLoad = null;
      
      target.mDownloadBtn = null;
      
      target.mGameTitle = null;
      
      target.mRefreshStickLayout = null;
      
      target.mRefreshView = null;
      
      target.mMoreImageView = null;
      
      target.mViewPager = null;
      
      target.mBbsTab = null;
      
      target.mTitleContainer = null;
      
      target.mTabLayout = null;
      
      target.coverBg = null;
      
      target.vgLoadErro = null;
      
      target.followLayout = null;
      target.followButton = null;
      target.floatingActionsMenu = null;
      target.mPrivilegeBtn = null;
      target.mPrivilegeLayout = null;
      target.mPrivilegeRed = null;
      target.mPrivilegeHint = null;
      
      // Cleared last, so the guard above rejects any repeat call.
      this.target = null;
    }
  }
}
