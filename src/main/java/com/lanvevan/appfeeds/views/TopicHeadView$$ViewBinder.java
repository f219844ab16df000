/*
 * Connects TopicHeadView's annotated fields to views found in a layout. bind returns an
 * InnerUnbinder whose constructor looks up five views by id in source and writes them into the
 * target, and unbind later sets those same fields to null. The target's fields are therefore only
 * usable between binding and unbinding, and each unbinder can be unbound once.
 */
package com.lanvevan.appfeeds.views;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.lanvevan.appfeeds.R;

/**
 * Binding for {@link TopicHeadView}.
 */
public class TopicHeadView$$ViewBinder<T extends TopicHeadView>
        implements ViewBinder<T>{
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TopicHeadView> implements
          Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ivAuthorIcon = finder.findRequiredViewAsType(source, R.id.iv_author_icon, "field 'ivAuthorIcon'", AvatarImageView.class);
      target.tvAuthorName = finder.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
      target.tvPublishTime = finder.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
      target.tvRoleName = finder.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
      target.topFlag = finder.findRequiredView(source, R.id.iv_top_flag, "field 'topFlag'");
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks an earlier unbind, so a second call fails with an exception instead of
      // silently doing nothing.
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
