/*
 * Connects QuestionBottomView's two annotated fields to views in its inflated layout by resource
 * id. unbind clears them again.
 */
package com.tencent.mtgp.quora.question.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.quora.R;

public class QuestionBottomView$$ViewBinder<T extends com.tencent.mtgp.quora.question.widget.QuestionBottomView> implements ViewBinder<T> {

	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return new InnerUnbinder<T>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends com.tencent.mtgp.quora.question.widget.QuestionBottomView> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// findRequiredViewAsType throws if the view is absent or not of the given type, so the
			// layout must contain both ids.
			target.answerLayout = finder.findRequiredViewAsType(source, R.id.my_answer_layout, "field 'answerLayout'", LinearLayout.class);
			target.answerText = finder.findRequiredViewAsType(source, R.id.my_answer, "field 'answerText'", TextView.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// A second unbind throws, because the first one cleared target.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.answerLayout = null;
			target.answerText = null;

			// Clearing target marks this binder as already unbound.
			this.target = null;
		}
	}
}
