/*
 * Renders a text poster sticker. The given text is capped at ten characters, and a placeholder is
 * used when it is empty. The text is drawn centred onto a fresh ARGB_8888 bitmap, which is wrapped
 * in a StickerDrawable. The paint is built once from the StickerConfig font path and size. Every
 * text or colour change runs refreshDrawable, which recycles the previous bitmap, measures the
 * text, sizes a new bitmap and draws an optional shadow and then the text. release recycles the
 * current bitmap and drops the context, so the view must not be edited or redrawn afterwards.
 */
package com.tencent.mtgp.media.sticker.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.media.sticker.drawable.FeatherDrawable;
import com.tencent.mtgp.media.sticker.drawable.StickerDrawable;

import java.util.Locale;

/**
 * 文字海报贴纸
 */

public class PosterStickerView extends BaseStickerView implements IEditableStickerView {
    private static final String TAG = PosterStickerView.class.getSimpleName();
    /**
     * Shadow offsets in pixels. The vertical one carries the same 20 px that drawText adds to the
     * text baseline, plus a dp-based shift.
     */
    private static final float shadowOffsetX = UITools.dpToPxDefault(1.9f);
    private static final float shadowOffsetY = 20f + UITools.dpToPxDefault(2.3f);
    protected Context context;
    protected DisplayMetrics displayMetrics;
    protected int bitmapWidth = 0;
    /**
     * Fixed bitmap height in pixels. Only the width is recomputed from the text on each refresh.
     */
    protected int bitmapHeight = 150;
    protected StickerDrawable drawable;
    protected TextPaint textPaint;
    protected String text;// 海报显示的文字

    /**
     * The text argument is stored before init, which falls back to the placeholder when it is
     * empty.
     */
    public PosterStickerView(int type, Context context, StickerConfig config, String text) {
        super(type, config);
        this.context = context;
        this.text = text;
        init();
    }

    /**
     * Passes sticker type 1 to the base class.
     */
    public PosterStickerView(Context context, StickerConfig config, String text) {
        super(1, config);
        this.context = context;
        this.text = text;
        init();
    }


    /**
     * Order matters. displayMetrics must be set before createTextPaint converts the sp size, the
     * paint must exist before refreshDrawable measures the text, and setup runs last with the
     * drawable already in place.
     */
    private void init() {

        // An empty or null text is replaced by the placeholder. The placeholder is exactly ten
        // characters, so the cap below never shortens it.
        if (TextUtils.isEmpty(text)) {
            text = "~~单击输入文字~~";
        }

        // 最多显示10个字
        if (text.length() > 10) {
            text = text.substring(0, 10);
        }
        displayMetrics = context.getResources().getDisplayMetrics();

        textPaint = createTextPaint();
        refreshDrawable();
        super.setup(context);
    }

    /**
     * 根据文字创建drawable
     */
    private void refreshDrawable() {
        // The old bitmap is recycled before it is replaced. The drawable briefly holds a recycled
        // bitmap until the next line swaps in a new one.
        recycleBitmap();
        drawable = new StickerDrawable(context.getResources(), createPosterBitmap(text));
        drawable.setAntiAlias(true);
        drawable.setMinSize(30f, 30f);
    }

    private void recycleBitmap() {
        if (drawable != null && drawable.getBitmap() != null) {
            drawable.getBitmap().recycle();
        }
    }
    /**
     * 生成海报图
     */

    protected Bitmap createPosterBitmap(String text) {
        float textWidth;

        // The width is measured with the configured typeface and size, and is used only to size
        // the bitmap.
        textWidth = textPaint.measureText(text);
        DLog.debug(TAG, "ethan >> createPosterBitmap text width:" + textWidth);

        Bitmap bmp = createBitmap(config, textWidth);
        drawText(bmp);
        return bmp;
    }

    /**
     * 绘制文字底图，按文字长度等比缩放
     */
    protected Bitmap createBitmap(StickerConfig config, float textWidth) {
        int width;
        int height;
        width = computeBitmapWidth(textWidth);
        height = bitmapHeight;
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;

        return Bitmap.createBitmap(width, height, conf);
    }

    /**
     * Scales the measured width as if the text had ten characters, then adds 20 px of padding.
     * Example: five characters measuring 100 px give ratio 2, so 200 + 20 = 220 px. A full
     * ten-character text keeps its measured width plus 20.
     */
    protected int computeBitmapWidth(float textWidth) {
        float ratio = 1;
        if(!TextUtils.isEmpty(text))
        {
            ratio = 10*1.0f/text.length();
        }
        bitmapWidth = (int) (textWidth*ratio);
        bitmapWidth += 20;
        return bitmapWidth;
    }

    /**
     * 根据配置信息创建文字画笔
     */
    protected TextPaint createTextPaint() {
        // Without a config the paint keeps Android defaults, apart from the flags set below.
        TextPaint tempPaint = new TextPaint();
        if (config != null) {
            if (!TextUtils.isEmpty(config.fontPath)) {
                try {
                    // 从文件加载字体
                    Typeface fontTypeFace = Typeface.createFromFile(config.fontPath);
                    tempPaint.setTypeface(fontTypeFace);
                } catch (Exception e) {
                    DLog.errorWithThrowable(TAG, "create Typeface from file", e);
                }
            }
            if (config.textSize > 0) {
                // textSize is in sp, so it is converted to pixels with the screen metrics. Zero or
                // a negative value keeps the paint's default size.
                tempPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize, displayMetrics));
            }

        }
        tempPaint.setSubpixelText(true);
        tempPaint.setAntiAlias(true);
        // Centre alignment makes the x passed to drawText the middle of the text, so half the
        // bitmap width centres it horizontally.
        tempPaint.setTextAlign(Paint.Align.CENTER);
        // setTextLocale exists only from API 17.
        if(Build.VERSION.SDK_INT >= 17) {
            tempPaint.setTextLocale(Locale.CHINA);
        }
        return tempPaint;
    }

    /**
     * 在位图上绘制文字，需区分阴影和字色
     */

    protected void drawText(Bitmap bitmap) {
        if (!TextUtils.isEmpty(text)) {
            Canvas canvas = new Canvas(bitmap);

            int count = canvas.getSaveCount();


            // The shadow is drawn first so the text colour paints over it. Both passes share
            // textPaint, which is left holding the text colour.
            if (config.shadowEnabled) {
                textPaint.setColor(Color.parseColor(config.getShadowColor()));// 绘制阴影
                canvas.drawText(text, bitmap.getWidth() / 2f + shadowOffsetX, bitmap.getHeight() / 2f + shadowOffsetY, textPaint);//阴影相对文字略有偏移
            }

            textPaint.setColor(Color.parseColor(config.getTextColor()));// 绘制文字
            // The baseline sits 20 px below the vertical centre. With the fixed 150 px height that
            // gives y = 95.
            canvas.drawText(text, bitmap.getWidth() / 2, bitmap.getHeight() / 2 + 20f, textPaint);

            // restore
            canvas.restoreToCount(count);
        }
    }

    /*
    更新文字，需要重新生成drawable
    */
    @Override
    public void setText(String text) {
        // 最多显示10个字
        if (text != null && text.length() > 10) {
            text = text.substring(0, 10);
        }
        // Applies the same ten-character cap as init. The modified flag is raised before the
        // bitmap is rebuilt.
        this.text = text;
        setModified(true);
        refreshDrawable();
    }

    // 设置字色
    @Override
    public void setTextColor(String textColor) {
        // Writes the colour into the config object this view was built with, then redraws the
        // bitmap with it.
        this.config.textColor = textColor;
        refreshDrawable();
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public FeatherDrawable getStickerDrawable() {
        return drawable;
    }

    @Override
    public void release() {
        super.release();
        // Recycles the bitmap directly, then clears the references so the drawable, context and
        // metrics are not kept alive.
        if (drawable != null && drawable.getBitmap() != null) {
            drawable.getBitmap().recycle();
        }

        drawable = null;
        context = null;
        displayMetrics = null;

    }
}
