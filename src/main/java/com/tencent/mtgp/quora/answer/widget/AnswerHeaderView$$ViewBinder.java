/*
 * Binds and clears the header's question title, answer-info text and title layout on the target
 * view. unbind nulls those fields and must be called only once.
 */
package com.tencent.mtgp.quora.answer.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.quora.R;

public class AnswerHeaderView$$ViewBinder<T extends com.tencent.mtgp.quora.answer.widget.AnswerHeaderView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.tencent.mtgp.quora.answer.widget.AnswerHeaderView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing view or a wrong type fails the bind instead of
      // leaving a field null.
      target.title = finder.findRequiredViewAsType(source, R.id.question_title, "field 'title'", TextView.class);
      target.answerInfo = finder.findRequiredViewAsType(source, R.id.answer_info, "field 'answerInfo'", TextView.class);
      target.questionLayout = finder.findRequiredViewAsType(source, R.id.question_title_layout, "field 'questionLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.title = null;
      target.answerInfo = null;
      target.questionLayout = null;

      this.target = null;
    }
  }
}
