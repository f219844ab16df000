/*
 * Draws a cell's text with the shared Paint passed in, picking the cell's own color or the
 * caller's, optionally forcing fake bold and restoring it afterwards, and centering the text
 * vertically in the line.
 */
package com.lanvevan.celltextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

public class ColorTextCell extends TextCell {

	private static final long serialVersionUID = -7171491901412815564L;
	private int textColor;
	private boolean bold;
	public ColorTextCell(int type, String text) {
		super(type, text);
	}

	public ColorTextCell() {
		this(0);
	}

	public ColorTextCell(int type) {
		this(type, null);
	}

	public ColorTextCell(String text, int textColor, boolean bold) {
		this(0,text);
		this.textColor = textColor;
		this.bold = bold;
	}

	private boolean clickable = true;

	@Override
	public boolean isClickable() {
		// Clickable only if the superclass agrees and setClickable has not cleared the flag, which
		// starts true.
		return super.isClickable() && clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	@Override
	public void draw(Canvas canvas, Paint mTextPaint, int lineTop, Rect rect,
			int color, int lineSpacing) {
		// plain cells and types 3-6 use the cell's own color, all others the given one
		if ((type & 0xFF) == 0 || type == 3 || type == 4 || type == 5 || type == 6) {
			mTextPaint.setColor(textColor);
		} else {
			mTextPaint.setColor(color);
		}
		boolean oldBold = mTextPaint.isFakeBoldText();
		if (bold) {
			mTextPaint.setFakeBoldText(bold);
		}
		int start = rect.top;
		// Ascent is negative, so this centers the glyph box in a line of height lineTop: lineTop
		// 40, ascent -30 and descent 8 give (40-8+30)/2 = 31 below rect.top.
		int baseline = (int) ((lineTop - mTextPaint.descent() - mTextPaint.ascent()) / 2.0F) + start;
		String text = this.text;
		// Trailing line breaks are cut so they are not drawn.
		if (this.text.endsWith("\r\n")) {
			text = this.text.substring(0, this.text.length() - 2);
		} else if (this.text.endsWith("\n")) {
			text = this.text.substring(0, this.text.length() - 1);
		}
		if (!TextUtils.isEmpty(text)) {
			canvas.drawText(text, rect.left, baseline, mTextPaint);
		}
		if (bold) {
			mTextPaint.setFakeBoldText(oldBold);
		}

	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

}
