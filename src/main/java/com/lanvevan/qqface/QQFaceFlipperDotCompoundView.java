/*
 * A row of dot images used as a page indicator, one dot per page, with the selected dot dark and
 * the rest white. setDotCount rebuilds the dots and selects the first, ignoring counts of 0 or
 * less. setSelectDot ignores indexes outside the current dots.
 */
package com.lanvevan.qqface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class QQFaceFlipperDotCompoundView extends LinearLayout {

	public QQFaceFlipperDotCompoundView(Context context) {
		super(context);
	}

	public QQFaceFlipperDotCompoundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDotCount(int count) {
		if (count > 0) {
			removeAllViews();
			for (int i = 0; i < count; i++) {
				ImageView iv = (ImageView) View.inflate(getContext(), R.layout.qqface_mgc_mmpage_control_image, null);
				addView(iv);
			}
			// Each new set of dots starts with the first one selected.
			setSelectDot(0);
		}
	}

	private void setDotState(int index, boolean selected) {
		if (index >= 0 && index < getChildCount()) {
			ImageView imageView = (ImageView) getChildAt(index);
			int resId = selected?R.drawable.qqface_dark_dot:R.drawable.qqface_white_dot;
			imageView.setImageResource(resId);
		}
	}

	public void setSelectDot(int index) {
		if (index >= 0 && index < getChildCount()) {
			for (int i = 0; i < getChildCount(); i++) {
				setDotState(i, index == i);
			}
		}
	}
}
