/*
 * Draws an icon as one cell inside a cell-based text view, sizing the cell from the icon's bounds.
 */
package com.lanvevan.appfeeds.feeddetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tencent.bible.utils.UITools;
import com.lanvevan.appfeeds.R;
import com.lanvevan.celltextview.TextCell;

/**
 * 标签的Cell
 *
 */
public class TagCell extends TextCell {
    static final String TAG = "TagCell";
    private Drawable icon;
    private int mBound = 0;

    public TagCell(Context context) {
        super(0, "v");
        icon = context.getResources().getDrawable(R.drawable.ic_author);
        mBound = icon.getIntrinsicWidth();
        // The width is used for both sides, so the bounds are a square of the drawable's intrinsic
        // width.
        icon.setBounds(0, 0, mBound, mBound);
    }

    @Override
    public float measureWidth(Paint paint) {
        // The width adds 8dp: 4dp of left offset in draw plus 4dp of trailing space.
        return icon == null ? 0 : icon.getBounds().width() + UITools.dpToPxDefault(8);
    }

    @Override
    public int measureHeight(Paint paint) {
        return icon == null ? 0 : icon.getBounds().height();
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int textLineHeight, Rect textLineRect, int color, int lineSpacing) {
        if (icon != null) {
            // 尽量垂直居中
            final int left = textLineRect.left + UITools.dpToPxDefault(4);
            // Centres the icon in the line and shifts it up 1px. For a 40px line and a 24px icon,
            // top is rect.top + 8 - 1 = rect.top + 7.
            final int top = textLineRect.top - 1 + (textLineHeight - icon.getBounds().height()) / 2;
            canvas.translate(left, top);
            icon.draw(canvas);
            // Undoing the translation leaves the canvas as it was for the cells drawn after this
            // one.
            canvas.translate(-left, -top);
        }
    }
}
