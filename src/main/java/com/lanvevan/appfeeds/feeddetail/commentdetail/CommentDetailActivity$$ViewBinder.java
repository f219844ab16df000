/*
 * ButterKnife binder for CommentDetailActivity: binding looks up the recycler view and the bottom
 * action view by id and stores them in the activity's fields, and unbinding nulls them again.
 */
package com.lanvevan.appfeeds.feeddetail.commentdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.widget.CommentActionView;

public class CommentDetailActivity$$ViewBinder<T extends CommentDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at bind time if the id is absent or the view is of another type; the
      // quoted text names the field in that error.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.topic_recyclerview, "field 'recyclerView'", PullToRefreshRecyclerView.class);
      target.bottomActionView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomActionView'", CommentActionView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.bottomActionView = null;

      // Dropping the target makes a second unbind throw.
      this.target = null;
    }
  }
}
