/*
 * Draws one swatch of the font colour panel as a filled circle in the colour from a FontColorData.
 * A white ring is drawn around it when selected, and the swatch is dimmed when disabled.
 */
package com.tencent.mtgp.media.sticker.decals.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mtgp.media.sticker.decals.data.FontColorData;

/**
 * 字色面板中的一个颜色圆点，选中时外加一圈白色描边，不可用时半透明
 */
public class FontColorsView extends View {

    private FontColorData fontColorData;
    private final Paint colorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontColorsView(Context context) {
        this(context, null);
    }

    public FontColorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        // The ring stroke is 2dp, turned into pixels with the screen density.
        ringPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setFontColorData(FontColorData data) {
        this.fontColorData = data;
        int color = Color.BLACK;
        // Null data, an empty colour string, or a string that Color.parseColor rejects all fall
        // back to black.
        if (data != null && !TextUtils.isEmpty(data.getColor())) {
            try {
                color = Color.parseColor(data.getColor());
            } catch (IllegalArgumentException e) {
                color = Color.BLACK;
            }
        }
        colorPaint.setColor(color);
        invalidate();
    }

    public FontColorData getFontColorData() {
        return fontColorData;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Redraws so the ring appears or disappears right away.
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled swatches are drawn at 40% opacity.
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle's diameter is half the smaller side. Example: a 48px view gives radius 12. At
        // density 2 the stroke is 4px, so the ring is drawn at radius 20.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        canvas.drawCircle(cx, cy, radius, colorPaint);
        if (isSelected()) {
            canvas.drawCircle(cx, cy, radius + ringPaint.getStrokeWidth() * 2, ringPaint);
        }
    }
}
