/*
 * Cell that draws a Drawable in place of text and is never selectable; its width is the drawable's
 * intrinsic width plus left and right padding.
 */
package com.lanvevan.celltextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableCell extends TextCell {

	private transient Drawable drawable;
	private int paddingLeft;
	private int paddingRight;

	public DrawableCell(Drawable drawable, int paddingLeft, int paddingRight) {
		super(0, "drawable");
		this.drawable = drawable;
		this.paddingLeft = paddingLeft;
		this.paddingRight = paddingRight;
	}

	@Override
	public float measureWidth(Paint mTextPaint) {
		if (drawable == null) {
			// Without a drawable, the width is that of the placeholder text passed to the
			// superclass.
			return super.measureWidth(mTextPaint);
		}
		return paddingLeft + drawable.getIntrinsicWidth() + paddingRight;
	}

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public int getCellType() {
		return 1;
	}

	@Override
	public void draw(Canvas canvas, Paint mTextPaint, int lineTop, Rect rect,
			int color, int lineSpacing) {
		if (drawable != null && rect != null) {
			// Centers the drawable vertically in rect: a height of 40 and an intrinsic height of
			// 24 put its top 8 below rect.top.
			int top = rect.top + (rect.height() - drawable.getIntrinsicHeight())
					/ 2;
			drawable.setBounds(rect.left + paddingLeft, top, rect.left
					+ paddingLeft + drawable.getIntrinsicWidth(), top
					+ drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
	}

}
