/*
 * A text cell drawn with its own anti-aliased 12dp paint, whose measured width carries an extra
 * gap, scape (18dp). The paint passed in by the caller is ignored for both measuring and drawing.
 */
package com.lanvevan.appfeeds.viewholders.ugc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.tencent.bible.utils.DensityUtil;
import com.lanvevan.appfeeds.R;
import com.lanvevan.celltextview.TextCell;

class MoreTextCell extends TextCell {
    static final String TAG = MoreTextCell.class.getSimpleName();
    private Context context;
    private Paint paint;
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
        // Width is the text measured with this cell's own paint plus scape, so 18dp of room is
        // reserved beyond the text.
        return super.measureWidth(this.paint) + scape;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int textBaseLine, Rect bounds, int textStartInCell, int textEndInCell) {
        // ascent() is negative. With textBaseLine 20, descent 3 and ascent -11, offset is
        // bounds.top + (20 - 3 + 11) / 2 = bounds.top + 14.
        int offset = bounds.top + (int) ((textBaseLine - this.paint.descent() - this.paint.ascent()) / 2);
        // Text starts scape minus 10dp (about 8dp) right of bounds.left, so of the 18dp added in
        // measureWidth about 8dp lies before the text and 10dp after it.
        canvas.drawText(getText(), bounds.left + scape - DensityUtil.dip2px(context, 10.0F), offset, this.paint);
    }
}
