/*
 * getSize reserves line height around the drawable's midpoint, and draw centres the drawable
 * between the font's ascent and descent.
 */
package com.lanvevan.qqface;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 按字体度量垂直居中绘制的 ImageSpan
 */
public class FineImageSpan extends ImageSpan {
	
	private int verticalOffset = 0;
	
	public FineImageSpan(Drawable b, int verticalAlignment) {
		super(b, verticalAlignment);
	}
	
	public FineImageSpan(Drawable b, int verticalAlignment, int verticalOffset) {
		super(b, verticalAlignment);
		this.verticalOffset = verticalOffset;
	}
	
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		// Width is bounds.right, so bounds are expected to start at 0. With fm given, the line
		// gets a band of half the font height centred on half the drawable height: a drawable of
		// 40 and a font of 32 give top 12 and bottom 28, so ascent is -28 and descent is 12.
		Drawable d = getDrawable();
        int width = 0;
        if (d != null) {
            Rect rect = d.getBounds();
            if (rect != null) {
                width = rect.right;
                
                if (fm != null) {
                	Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
                	int fontHeight = fmInt.bottom - fmInt.top;
                	int drHeight = rect.bottom - rect.top;
                	
                	int top = drHeight / 2 - fontHeight / 4;
                    int bottom = drHeight / 2 + fontHeight / 4;
                    
                    fm.top = -bottom;
                    fm.ascent = -bottom;
                    fm.descent = top;
                    fm.bottom = top;
                }
            }
        }
        return width;
	}
	
	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
        if (b != null) {
            canvas.save();
            
            int transY = 0;            
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            if (fm != null) {
                int descentY = fm.descent + y;
                // Aligns the drawable's centre with the midpoint of ascent and descent around
                // baseline y. With y 100, ascent -30 and descent 8, the midpoint is 89, so a
                // drawable 40 high is moved to 69.
                transY = (fm.ascent + y + descentY) / 2 - b.getBounds().bottom / 2;
            }else {
            	// Without metrics, the drawable is centred between top and bottom and raised by
            	// half of verticalOffset.
            	transY = (bottom-top-b.getBounds().bottom)/2 + top - verticalOffset/2;
			}

            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
	}
}
