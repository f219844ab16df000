/*
 * A Butter Knife binding for InputTextActivity: bind finds the required EditText with id editor
 * and stores it in the activity's editor field. unbind clears that field and the target.
 */
package com.tencent.mtgp.media.sticker;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.media.R;

public class InputTextActivity$$ViewBinder<T extends InputTextActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<T>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends InputTextActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.editor = finder.findRequiredViewAsType(source, R.id.editor, "field 'editor'", EditText.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Because target is nulled on the first unbind, a second unbind throws instead of
            // silently passing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.editor = null;

            this.target = null;
        }
    }
}
