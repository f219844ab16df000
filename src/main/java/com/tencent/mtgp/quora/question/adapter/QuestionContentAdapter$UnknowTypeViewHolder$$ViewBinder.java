/*
 * Binds the single message TextView of an UnknowTypeViewHolder from its source view and releases
 * it on unbind. The holder's onCreate sets text on this field right after inflating its layout.
 */
package com.tencent.mtgp.quora.question.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class QuestionContentAdapter$UnknowTypeViewHolder$$ViewBinder<T extends QuestionContentAdapter.UnknowTypeViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestionContentAdapter.UnknowTypeViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textView = finder.findRequiredViewAsType(source, R.id.unkonw_text, "field 'textView'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // The null check makes a repeated unbind throw instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.textView = null;

      this.target = null;
    }
  }
}
