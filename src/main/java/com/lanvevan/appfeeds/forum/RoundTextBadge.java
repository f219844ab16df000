/*
 * Draws a short text label inside a rounded outline, in one colour, onto a bitmap and returns it
 * as a Drawable that is ready to draw. The text size is the requested height minus 4dp, and the
 * bitmap is sized around the measured text.
 */
package com.lanvevan.appfeeds.forum;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.bible.utils.DensityUtil;

/**
 * 绘制带圆角描边的文字图标。
 */
class RoundTextBadge {

    static final String TAG = RoundTextBadge.class.getSimpleName();

    /**
     * 创建带圆角描边的文字Drawable。
     *
     * @param context 上下文
     * @param text    文字
     * @param color   颜色
     * @param height  高度
     * @return Drawable，文字为空或高度不大于0时返回null
     */
    public static Drawable createTextBadge(Context context, String text, int color, float height) {
        Drawable drawable = null;
        // No drawable is created for null or empty text, or for a height of zero or less; the
        // method then returns null.
        if (!TextUtils.isEmpty(text) && !(height <= 0)) {
            float textSize = height - DensityUtil.dip2px(context, 4);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setStrokeWidth(dpToPx(context, 1));
            paint.setTextAlign(Paint.Align.LEFT);
            float textBaseline = -paint.ascent();
            // The width adds 8dp to the measured text width, which gives 4dp on each side; the
            // text is drawn at x = 4dp.
            int width = (int) (paint.measureText(text) + dpToPx(context, 8));
            // The height is the font's ascent plus descent plus 4dp. The baseline is drawn 2dp
            // below the ascent, which leaves 2dp above and below the glyphs.
            int badgeHeight = (int) (textBaseline + paint.descent()) + DensityUtil.dip2px(context, 4);
            Bitmap bitmap = Bitmap.createBitmap(width, badgeHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            int offset = dpToPx(context, 2);
            // The outline is inset 2dp from every edge and drawn with the 1dp stroke set earlier,
            // so it stays inside the bitmap.
            RectF rectF = new RectF(offset, offset, width - offset, badgeHeight - offset);
            int radius = dpToPx(context, 2);
            canvas.drawRoundRect(rectF, radius, radius, paint);
            // The same paint draws the text after switching to a solid fill, so the text and the
            // outline share one colour.
            paint.setStyle(Paint.Style.FILL);

            canvas.drawText(text, DensityUtil.dip2px(context, 4), textBaseline + DensityUtil.dip2px(context, 2), paint);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
            // Bounds are set to the drawable's intrinsic size, so callers can draw it without
            // sizing it first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Converts Dp to Pixel value
     */
    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
