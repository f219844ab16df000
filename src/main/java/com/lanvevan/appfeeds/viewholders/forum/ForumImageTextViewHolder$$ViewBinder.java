/*
 * Binder that fills the image-text forum holder's view fields from its inflated layout and clears
 * them again. bind creates an InnerUnbinder whose constructor does the lookups. The returned
 * object is the handle whose unbind releases the views. It assigns the holder's package-private
 * fields directly, which only works because it sits in the same package as the holder.
 */
package com.lanvevan.appfeeds.viewholders.forum;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.views.ForumImagesView;

public class ForumImageTextViewHolder$$ViewBinder<T extends ForumImageTextViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so unbind can reach it; a null target marks bindings already released.
   */
  protected static class InnerUnbinder<T extends ForumImageTextViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with an error naming the field if the id is missing or the view
      // has a different type, so layout and field declarations must stay in step.
      target.ivAuthorIcon = finder.findRequiredViewAsType(source, R.id.iv_author_icon, "field 'ivAuthorIcon'", AvatarImageView.class);
      target.tvAuthorName = finder.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
      target.tvPublishTime = finder.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
      // The title view must be a RichCellTextView, matching the holder's field type, not a plain
      // TextView.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView.class);
      target.tvTextContent = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'tvTextContent'", TextView.class);
      target.forumImagesView = finder.findRequiredViewAsType(source, R.id.forum_images_view, "field 'forumImagesView'", ForumImagesView.class);
      target.tvLike = finder.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
      target.tvComment = finder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivAuthorIcon = null;
      target.tvAuthorName = null;
      target.tvPublishTime = null;
      target.tvTitle = null;
      target.tvTextContent = null;
      target.forumImagesView = null;
      target.tvLike = null;
      target.tvComment = null;

      // Cleared last so that later unbind calls hit the check above.
      this.target = null;
    }
  }
}
