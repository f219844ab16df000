/*
 * Fills a CommentListVH's cellTextView and dividerView from the sub comment row and clears them
 * again. The unbinder holds the holder until unbind, which works once and throws on a second call.
 */
package com.lanvevan.appfeeds.feeddetail.base.commentdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.lanvevan.appfeeds.R;

public class BaseSubCommentListAdapter$CommentListVH$$ViewBinder<T extends BaseSubCommentListAdapter.CommentListVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends BaseSubCommentListAdapter.CommentListVH> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.cellTextView = finder.findRequiredViewAsType(source, R.id.sub_comment, "field 'cellTextView'", RichCellTextView.class);
      // dividerView is a plain View, so it is looked up without a type cast.
      target.dividerView = finder.findRequiredView(source, R.id.divider, "field 'dividerView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeated unbind fails here because target was nulled by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cellTextView = null;
      target.dividerView = null;

      this.target = null;
    }
  }
}
