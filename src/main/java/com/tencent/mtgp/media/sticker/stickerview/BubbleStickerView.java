/*
 * Text bubble sticker. It draws the bubble image and the current text into a fresh bitmap and
 * wraps that bitmap in a StickerDrawable. Every text or colour change rebuilds the bitmap and
 * recycles the old one. It registers as sticker type 2.
 */
package com.tencent.mtgp.media.sticker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.tencent.mtgp.media.sticker.StickerUtils;
import com.tencent.mtgp.media.sticker.drawable.FeatherDrawable;
import com.tencent.mtgp.media.sticker.drawable.StickerDrawable;

/**
 * 气泡贴纸：气泡图片上居中显示可编辑的文字
 */
public class BubbleStickerView extends BaseStickerView implements IEditableStickerView {

    private Context context;
    private Bitmap bubble;
    private StickerDrawable drawable;
    private TextPaint textPaint;
    private String text = "~~单击输入文字~~";

    public BubbleStickerView(Context context, StickerConfig config) {
        super(2, config);
        this.context = context;
        bubble = StickerUtils.decodeBitmap(config.imagePath);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize,
                context.getResources().getDisplayMetrics()));
        // The drawable must exist before the sticker is placed or drawn. setup then creates the
        // handle paints.
        refreshDrawable();
        super.setup(context);
    }

    private void refreshDrawable() {
        StickerDrawable old = drawable;
        // The old bitmap is recycled only after the new drawable has replaced it, so the field
        // never points at a recycled bitmap.
        drawable = new StickerDrawable(context.getResources(), createBubbleBitmap());
        drawable.setAntiAlias(true);
        // The 30x30 minimum sets how small rotateAndScaleTo can shrink the sticker.
        drawable.setMinSize(30f, 30f);
        if (old != null && old.getBitmap() != null) {
            old.getBitmap().recycle();
        }
    }

    /**
     * 气泡图缺失时用透明底，文字过长时缩小字号使其占气泡宽度的八成以内
     */
    private Bitmap createBubbleBitmap() {
        // Without a bubble image the canvas is a transparent 300x150 bitmap.
        int width = bubble != null ? bubble.getWidth() : 300;
        int height = bubble != null ? bubble.getHeight() : 150;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (bubble != null) {
            canvas.drawBitmap(bubble, 0, 0, null);
        }
        if (!TextUtils.isEmpty(text)) {
            // Works on a copy of the paint, so shrinking the size for long text does not change
            // the configured size.
            TextPaint paint = new TextPaint(textPaint);
            paint.setColor(Color.parseColor(config.getTextColor()));
            float textWidth = paint.measureText(text);
            if (textWidth > width * 0.8f) {
                // Example: in a 300px bubble the limit is 240px. Text measuring 320px has its size
                // scaled by 0.75.
                paint.setTextSize(paint.getTextSize() * width * 0.8f / textWidth);
            }
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative and descent positive, so moving the baseline by half their sum
            // centres the glyph box vertically.
            float baseline = height / 2f - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(text, width / 2f, baseline, paint);
        }
        return bitmap;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        // Marks the sticker modified, so isEdited in the container reports the change.
        setModified(true);
        refreshDrawable();
    }

    @Override
    public void setTextColor(String textColor) {
        // The colour is written into the shared config, then the bitmap is rebuilt with it. This
        // does not set the modified flag.
        config.textColor = textColor;
        refreshDrawable();
    }

    @Override
    public FeatherDrawable getStickerDrawable() {
        return drawable;
    }

    @Override
    public void release() {
        super.release();
        if (drawable != null && drawable.getBitmap() != null) {
            drawable.getBitmap().recycle();
        }
        if (bubble != null) {
            bubble.recycle();
        }
        // With the drawable null, getStickerDrawable returns null, so drawSticker draws nothing
        // and getRect shrinks to the centre point.
        drawable = null;
        bubble = null;
        context = null;
    }
}
