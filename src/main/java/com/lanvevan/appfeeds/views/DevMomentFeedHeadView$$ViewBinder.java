/*
 * ButterKnife binder for DevMomentFeedHeadView: it looks up five child views by id in the source,
 * assigns them to the target's fields, and sets the same fields back to null on unbind.
 */
package com.lanvevan.appfeeds.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.lanvevan.appfeeds.R;

public class DevMomentFeedHeadView$$ViewBinder<T extends com.lanvevan.appfeeds.views.DevMomentFeedHeadView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.lanvevan.appfeeds.views.DevMomentFeedHeadView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing view or one of the wrong type makes the lookup fail, and the quoted string names
      // the field in that error.
      target.ivAuthorIcon = finder.findRequiredViewAsType(source, R.id.iv_author_icon, "field 'ivAuthorIcon'", AvatarImageView.class);
      target.tvAuthorName = finder.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
      target.tvPublishTime = finder.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
      target.tvRoleName = finder.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
      // The top flag is only needed as a plain View, so no type check is asked for.
      target.topFlag = finder.findRequiredView(source, R.id.iv_top_flag, "field 'topFlag'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivAuthorIcon = null;
      target.tvAuthorName = null;
      target.tvPublishTime = null;
      target.tvRoleName = null;
      target.topFlag = null;

      this.target = null;
    }
  }
}
