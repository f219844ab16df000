/*
 * Binds and releases the one container LinearLayout of a QuestionContentAdapter.BaseViewHolder.
 * bind returns an unbinder whose constructor looks up the view in the given source and assigns it
 * to the holder. Its unbind clears the view again.
 */
package com.tencent.mtgp.quora.question.adapter;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;

public class QuestionContentAdapter$BaseViewHolder$$ViewBinder<T extends QuestionContentAdapter.BaseViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends QuestionContentAdapter.BaseViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.container = finder.findRequiredViewAsType(source, R.id.feed_content_container, "field 'container'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.container = null;

      this.target = null;
    }
  }
}
