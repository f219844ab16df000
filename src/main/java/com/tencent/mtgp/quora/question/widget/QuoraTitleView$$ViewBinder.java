/*
 * Connects QuoraTitleView's four annotated fields, the title layout and three text views, to views
 * in its inflated layout by resource id. Binding happens once when the binder is created. unbind
 * sets every field back to null and then drops its reference to the view.
 */
package com.tencent.mtgp.quora.question.widget;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.quora.R;

public class QuoraTitleView$$ViewBinder<T extends com.tencent.mtgp.quora.question.widget.QuoraTitleView> implements ViewBinder<T> {

	@Override public Unbinder bind(Finder finder, T target, Object source) {
		return new InnerUnbinder<T>(target, finder, source);
	}

	protected static class InnerUnbinder<T extends com.tencent.mtgp.quora.question.widget.QuoraTitleView> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// Each lookup throws if the id is missing or the view has another type, so the layout
			// must provide all four.
			target.quoraTitleLayout = finder.findRequiredViewAsType(source, R.id.quora_title_layout, "field 'quoraTitleLayout'", LinearLayout.class);
			target.quoraTitle = finder.findRequiredViewAsType(source, R.id.quora_title, "field 'quoraTitle'", TextView.class);
			target.answerCount = finder.findRequiredViewAsType(source, R.id.answer_count, "field 'answerCount'", TextView.class);
			target.normalTitle = finder.findRequiredViewAsType(source, R.id.normal_title, "field 'normalTitle'", TextView.class);
		}

		@Override public void unbind() {
			T target = this.target;
			// Unbinding twice throws, because the first call cleared target.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.quoraTitleLayout = null;
			target.quoraTitle = null;
			target.answerCount = null;
			target.normalTitle = null;

			// Dropping the target is what marks the bindings as cleared for the check above.
			this.target = null;
		}
	}
}
