/*
 * Connects GameGuideView's view fields to its inflated layout for ButterKnife. bind builds an
 * InnerUnbinder whose constructor looks up six views in source and writes them into the target's
 * package-private fields, and unbind sets those same fields back to null. The layout must already
 * be inflated into source, because every lookup is required.
 */
package com.tencent.game.detail.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;

public class GameGuideView$$ViewBinder<T extends GameGuideView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameGuideView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws, naming the quoted field, when the id is absent or the view
      // has another type, so the layout must contain all six ids.
      target.ivAuthorIcon = finder.findRequiredViewAsType(source, R.id.iv_author_icon, "field 'ivAuthorIcon'", AvatarImageView.class);
      target.tvAuthorName = finder.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
      target.tvPublishTime = finder.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
      target.tvRoleName = finder.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
      target.mPrivilegeLayout = finder.findRequiredViewAsType(source, R.id.privilege_layout, "field 'mPrivilegeLayout'", RelativeLayout.class);
      target.guideImg = finder.findRequiredViewAsType(source, R.id.guide_img, "field 'guideImg'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here, because the first call leaves target null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivAuthorIcon = null;
      target.tvAuthorName = null;
      target.tvPublishTime = null;
      target.tvRoleName = null;
      target.mPrivilegeLayout = null;
      target.guideImg = null;

      this.target = null;
    }
  }
}
