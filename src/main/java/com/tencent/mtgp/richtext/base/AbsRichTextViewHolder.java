/*
 * Base holder for one rich-text item of type T shown in a view of type V, and also the key, touch
 * and text-change listener for that view. Subclasses reach the item list and cursor through the
 * adapter set by setAdapter. Here the before- and on-change text callbacks do nothing and
 * getRichText returns null.
 */
package com.tencent.mtgp.richtext.base;

import android.text.TextWatcher;
import android.view.View;

import com.tencent.mtgp.richtext.RichTextAdapter;
import com.lanvevan.qqface.FaceInputEditText;

public abstract class AbsRichTextViewHolder<V extends View, T extends AbsRichText> extends BaseAbsRichTextViewHodler implements
        View.OnKeyListener, View.OnTouchListener, TextWatcher {

    protected RichTextAdapter adapter;

    public AbsRichTextViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T richText);

    @SuppressWarnings("unchecked")
    public V getItemView() {
        return (V) itemView;
    }

    public T getRichText() {
        return null;
    }

    public void setEditing(boolean editing) {

    }

    /**
     * Casts the item view itself, so it works only when that view is a FaceInputEditText.
     */
    public FaceInputEditText getEditText() {
        return (FaceInputEditText) getItemView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setAdapter(RichTextAdapter adapter) {
        this.adapter = adapter;
    }

}
