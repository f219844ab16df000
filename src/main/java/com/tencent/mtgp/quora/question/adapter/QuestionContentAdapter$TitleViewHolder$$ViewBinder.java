/*
 * Wires the four TextViews of a TitleViewHolder from the holder's source view at bind time: title,
 * asker name, tag and follow button. On unbind it sets all four to null, so the holder keeps no
 * view references after release.
 */
package com.tencent.mtgp.quora.question.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.quora.R;

public class QuestionContentAdapter$TitleViewHolder$$ViewBinder<T extends QuestionContentAdapter.TitleViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestionContentAdapter.TitleViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id, or a view that is not a TextView, stops binding
      // with an error naming the field.
      target.questionTitle = finder.findRequiredViewAsType(source, R.id.question_title, "field 'questionTitle'", TextView.class);
      target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
      target.questionTag = finder.findRequiredViewAsType(source, R.id.question_tag, "field 'questionTag'", TextView.class);
      target.btnFollow = finder.findRequiredViewAsType(source, R.id.btn_follow, "field 'btnFollow'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since target is set to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.questionTitle = null;
      target.userName = null;
      target.questionTag = null;
      target.btnFollow = null;

      this.target = null;
    }
  }
}
