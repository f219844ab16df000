/*
 * Fills and clears the answer-info TextView of a BottomViewholder. The unbinder's constructor
 * looks up the view by id in the source and stores it on the holder, and unbind sets it back to
 * null.
 */
package com.tencent.mtgp.quora.question.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.quora.R;

public class QuestionContentAdapter$BottomViewholder$$ViewBinder<T extends QuestionContentAdapter.BottomViewholder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestionContentAdapter.BottomViewholder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails with an error that quotes this field name if the layout lacks the
      // id or the view is not a TextView.
      target.contentText = finder.findRequiredViewAsType(source, R.id.answer_info, "field 'contentText'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.contentText = null;

      this.target = null;
    }
  }
}
