/*
 * A TextView that installs the shared face-parsing Spannable factory and upgrades NORMAL text to
 * SPANNABLE, so setText builds its text through that factory and face codes show as image spans.
 */
package com.lanvevan.qqface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FaceTextView extends TextView {

	public FaceTextView(Context context) {
        this(context, null);
    }

    public FaceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSpannableFactory(AutoParseFaceEditableFactory.AutoParseFaceSpannableFactory.obtain(getContext()));
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
		if (type == BufferType.NORMAL) {
			type = BufferType.SPANNABLE;
		}
		super.setText(text, type);
    }
    
}
