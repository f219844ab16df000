/*
 * Connects the detail activity's two @BindView fields to their views and clears them again. The
 * InnerUnbinder constructor looks up each view by id, checks its type and stores it on the target.
 * unbind sets both fields to null and may run only once.
 */
package com.tencent.mtgp.quora.question;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.question.widget.QuestionBottomView;

public class QuestionDetailActivity$$ViewBinder<T extends QuestionDetailActivity>
    implements ViewBinder<T> {
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestionDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the field in ButterKnife's error message if the view is
      // missing or has the wrong type.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.question_recyclerview, "field 'recyclerView'", PullToRefreshRecyclerView.class);
      target.bottomView = finder.findRequiredViewAsType(source, R.id.question_bottom, "field 'bottomView'", QuestionBottomView.class);
    }

    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.bottomView = null;

      this.target = null;
    }
  }
}
