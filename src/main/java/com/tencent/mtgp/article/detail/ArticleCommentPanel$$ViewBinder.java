/*
 * Binds and clears the four views of ArticleCommentPanel. The inner unbinder looks up each view by
 * id as a required view of the expected type and writes it into the panel's package-private field.
 * Unbind nulls those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.tencent.mtgp.article.detail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.article.R;

public class ArticleCommentPanel$$ViewBinder<T extends com.tencent.mtgp.article.detail.ArticleCommentPanel> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Simple unbinder that holds a hard reference to the view and nulls its field when unbind is
   * called.
   */
  @SuppressWarnings("unchecked") protected static class InnerUnbinder<T extends com.tencent.mtgp.article.detail.ArticleCommentPanel> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing view or a view of another type makes the lookup fail, so the layout must contain
      // all four ids.
      target.comment = finder.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
      target.praiseLayout = finder.findRequiredViewAsType(source, R.id.praise_layout, "field 'praiseLayout'", LinearLayout.class);
      target.praiseCount = finder.findRequiredViewAsType(source, R.id.praise_count, "field 'praiseCount'", TextView.class);
      target.praiseIcon = finder.findRequiredViewAsType(source, R.id.praise_icon, "field 'praiseIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target is cleared at the end of unbind, which is what makes a repeated call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.comment = null;
      target.praiseLayout = null;
      target.praiseCount = null;
      target.praiseIcon = null;

      this.target = null;
    }
  }
}
