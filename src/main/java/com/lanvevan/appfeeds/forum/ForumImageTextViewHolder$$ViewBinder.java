/*
 * Binds and clears the view fields of ForumImageTextViewHolder. bind creates an InnerUnbinder,
 * whose constructor looks up each required view by resource id within source and assigns it to the
 * matching holder field, using the field name as the description for lookup errors. unbind nulls
 * each of those fields and then its own target reference, so one unbinder serves a single bind.
 */
package com.lanvevan.appfeeds.forum;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.views.ForumImagesView;

// Generated code from Butter Knife. Do not modify!
public class ForumImageTextViewHolder$$ViewBinder<T extends ForumImageTextViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForumImageTextViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The two fields declared as plain View use findRequiredView. The others use
      // findRequiredViewAsType, which also casts to the given class.
      target.repasteContainer = finder.findRequiredView(source, R.id.repasted_container, "field 'repasteContainer'");
      target.tvRepasteInfo = finder.findRequiredViewAsType(source, R.id.tv_repaste_from, "field 'tvRepasteInfo'", TextView.class);
      target.ivAuthorIcon = finder.findRequiredViewAsType(source, R.id.iv_author_icon, "field 'ivAuthorIcon'", AvatarImageView.class);
      target.tvAuthorName = finder.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
      target.tvPublishTime = finder.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RichCellTextView.class);
      target.forumImagesView = finder.findRequiredViewAsType(source, R.id.forum_images_view, "field 'forumImagesView'", ForumImagesView.class);
      target.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
      target.tvComment = finder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
      target.tvViewNum = finder.findRequiredViewAsType(source, R.id.tv_view_num, "field 'tvViewNum'", TextView.class);
      target.ivDivider = finder.findRequiredView(source, R.id.iv_divider, "field 'ivDivider'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call cleared target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.repasteContainer = null;
      target.tvRepasteInfo = null;
      target.ivAuthorIcon = null;
      target.tvAuthorName = null;
      target.tvPublishTime = null;
      target.tvTitle = null;
      target.forumImagesView = null;
      target.tvLike = null;
      target.tvComment = null;
      target.tvViewNum = null;
      target.ivDivider = null;

      this.target = null;
    }
  }
}
