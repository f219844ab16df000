/*
 * Binds HeaderViewHolder's five views for ButterKnife. bind returns an InnerUnbinder whose
 * constructor sets each field from source by id. unbind reverses this, nulling the five fields and
 * then the target. Because target is null after the first unbind, a second call throws
 * IllegalStateException rather than reaching the holder.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.lanvevan.appfeeds.R;

public class FeedContentAdapter$HeaderViewHolder$$ViewBinder<T extends FeedContentAdapter.HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FeedContentAdapter.HeaderViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required. A layout missing any of these ids fails at bind time, so
      // bindData can use all five fields without null checks.
      target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", AvatarImageView.class);
      target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
      target.topImg = finder.findRequiredViewAsType(source, R.id.iv_top_flag, "field 'topImg'", ImageView.class);
      target.userRole = finder.findRequiredViewAsType(source, R.id.user_flag_text, "field 'userRole'", TextView.class);
    }

    @Override
    public void unbind() {
      // The fields are cleared before the target reference is dropped, so after unbind the holder
      // keeps no references to its views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.userIcon = null;
      target.userName = null;
      target.time = null;
      target.topImg = null;
      target.userRole = null;

      target = null;
    }
  }
}
