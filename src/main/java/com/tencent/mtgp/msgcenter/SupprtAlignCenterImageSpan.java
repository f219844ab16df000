/*
 * Image span that draws its drawable centred vertically in the line instead of sitting on the
 * baseline.
 */
package com.tencent.mtgp.msgcenter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class SupprtAlignCenterImageSpan extends ImageSpan {
    public SupprtAlignCenterImageSpan(Drawable drawable) {
        super(drawable, ALIGN_BASELINE);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Save and restore keep the translation from affecting later drawing. The offset takes
        // bounds.bottom as the drawable's height; for example, top 0, bottom 60 and height 40 give
        // a y of 10.
        canvas.save();

        // center the drawable vertically within the line
        int transY = top + (bottom - top - drawable.getBounds().bottom) / 2;

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
