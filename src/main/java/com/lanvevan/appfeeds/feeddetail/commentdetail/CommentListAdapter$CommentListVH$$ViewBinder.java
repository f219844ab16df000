/*
 * Binds the two view fields of a comment-list row holder to views found by id in the source, and
 * returns an unbinder that clears them again. bind only creates InnerUnbinder, whose constructor
 * does both lookups at once. unbind nulls the fields and its own target reference.
 */
package com.lanvevan.appfeeds.feeddetail.commentdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.lanvevan.appfeeds.R;

public class CommentListAdapter$CommentListVH$$ViewBinder<T extends CommentListAdapter.CommentListVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentListAdapter.CommentListVH> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a layout lacking either id fails during binding instead of
      // leaving a null field behind.
      target.cellTextView = finder.findRequiredViewAsType(source, R.id.sub_comment, "field 'cellTextView'", RichCellTextView.class);
      target.dividerView = finder.findRequiredView(source, R.id.divider, "field 'dividerView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is cleared at the end, a second unbind call fails here instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.cellTextView = null;
      target.dividerView = null;

      this.target = null;
    }
  }
}
