/*
 * Non-selectable emoticon cell sized by its drawable's bounds rather than its intrinsic size, so
 * the bounds must be set before measuring or drawing; with no drawable it measures 0 by 0 and
 * draws nothing.
 */
package com.lanvevan.celltextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class EmoCell extends TextCell {

	private static final long serialVersionUID = -3999833992135197771L;
	private String emoCode;

	@Override
	public boolean isSelectable() {
		return false;
	}

	@Override
	public String getText() {
		if (TextUtils.isEmpty(this.text)) {
			// Empty text falls back to emoCode, and the fallback is stored in text.
			this.text = this.emoCode;
		}
		return this.text;
	}

	public transient Drawable emoDrawable;

	@Override
	public int getCellType() {
		return 1;
	}

	public Drawable getEmoDrawable() {
		return emoDrawable;
	}

	public EmoCell() {
		this.type = 0;
	}

	@Override
	public float measureWidth(Paint mTextPaint) {
		Drawable emo = getEmoDrawable();
		if (emo != null) {
			return emo.getBounds().width();
		}
		return 0;
	}

	@Override
	public int measureHeight(Paint mTextPaint) {
		Drawable emo = getEmoDrawable();
		if (emo != null) {
			return emo.getBounds().height();
		}
		return 0;
	}

	@Override
	public void draw(Canvas canvas, Paint mTextPaint, int lineTop, Rect rect,
			int color, int lineSpacing) {
		Drawable drawable = getEmoDrawable();
		if (drawable != null) {
			int dx = rect.left;
			int dy = rect.top-1
					+ ((lineTop - drawable.getBounds().height()) / 2);
			// The canvas is shifted to the cell and back so later drawing is unaffected; lineTop
			// 40 and bounds height 30 give dy = rect.top + 4.
			canvas.translate(dx, dy);
			drawable.draw(canvas);
			canvas.translate(-dx, -dy);
		}
	}

	@Override
	public TextCell asTextCell() {
		return this;
	}

}
