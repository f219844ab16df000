/*
 * Draws a text cell with its own 12dp paint in color C0. The cell is 18dp wider than its text, and
 * the text is placed 8dp from the cell's left edge.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.bible.utils.DensityUtil;
import com.lanvevan.appfeeds.R;
import com.lanvevan.celltextview.TextCell;

/**
 * 更多操作对应的的TextCell
 */
@Deprecated
class MoreTextCell extends TextCell {

    static final String TAG = MoreTextCell.class.getSimpleName();

    private int scape;

    MoreTextCell(Context c, String text) {
        super(0, text);
        context = c;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(c.getResources().getColor(R.color.C0));
        paint.setTextSize(DensityUtil.dip2px(c, 12.0F));
        scape = DensityUtil.dip2px(c, 18.0F);
    }

    @Override
    public float measureWidth(Paint paint) {
        // The paint argument is ignored, so the width is measured with the same 12dp paint that
        // draw uses, plus the 18dp in scape.
        return super.measureWidth(this.paint) + scape;
    }

    private transient Context context;

    private transient Paint paint;

    @Override
    public void draw(Canvas canvas, Paint paint, int right, Rect textRect, int lineIndex, int columnIndex) {
        // ascent is negative, so this is textRect.top plus half of (right minus the text's
        // descent-and-ascent sum). That centres the glyphs in a span of size right. The result is
        // used as the baseline y even though the variable is named x.
        int x = textRect.top + (int) ((right - this.paint.descent() - this.paint.ascent()) / 2);
        // Starts the text at left + 18dp - 10dp, that is 8dp in, leaving the remaining 10dp of the
        // extra width after the text.
        canvas.drawText(getText(), textRect.left + scape - DensityUtil.dip2px(context, 10), x, this.paint);
    }
}
