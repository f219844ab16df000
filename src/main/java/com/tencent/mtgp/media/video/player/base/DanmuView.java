/*
 * Draws text comments that scroll from right to left over the video. addDanmu places each new item
 * at the view's right edge, on the next of a rotating set of lines or at a random height. onDraw
 * moves every item left by a step derived from the view width and the item's duration, and removes
 * items that have left the screen or fail to draw. It posts another redraw in 5 ms while anything
 * is still moving. pause freezes movement, disable empties the list and refuses new items for
 * good, and size changes rescale positions proportionally. scrollRunnable advances positions the
 * same way but draws nothing.
 */
package com.tencent.mtgp.media.video.player.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mtgp.media.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 弹幕效果
 */
public class DanmuView extends View {
    private Paint paint;
    private boolean paused;
    private boolean stopped;
    private boolean continuePlayOnHide;

    /**
     * List order is paint order, so later items are drawn over earlier ones.
     */
    private volatile ArrayList<Danmu> danmus = new ArrayList<>();

    private boolean randomPosition = false;
    private int lineIndex = 0;
    private int maxLines = 5;

    boolean isLandscape;

    public void initPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        // Scales by screen density; for example, 18 at density 3 gives a 54px text size.
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
        paint = textPaint;
    }

    public DanmuView(Context context) {
        super(context);
        initPaint();
    }

    public DanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DanmuView, defStyleAttr, 0);
        // XML textColor and textSize override the defaults, and each falls back to the current
        // paint value when it is absent.
        paint.setColor(typedArray.getColor(R.styleable.DanmuView_android_textColor, paint.getColor()));
        paint.setTextSize(typedArray.getDimension(R.styleable.DanmuView_android_textSize, paint.getTextSize()));
        typedArray.recycle();
    }

    public void addDanmu(Danmu danmu) {
        if (tryAddDanmu(danmu)) {
            postInvalidate();
        }
    }

    public void clearDanmus() {
        danmus.clear();
        postInvalidate();
    }

    /**
     * Each accepted item already invalidates; this final call still redraws when every item was
     * rejected.
     */
    public void addDanmus(List<? extends Danmu> danmus) {
        for (Danmu danmu : danmus) {
            addDanmu(danmu);
        }
        postInvalidate();
    }

    private boolean tryAddDanmu(Danmu danmu) {
        // Danmu does not override equals, so only the same instance counts as a duplicate; after
        // disable, every add is refused.
        if (danmus.contains(danmu) || stopped) {
            return false;
        } else {
            // The text's left edge starts at the right border, so the item scrolls in from just
            // off screen.
            danmu.x = getWidth(); // position it at tail
            if (randomPosition) {
                danmu.y = (float) (Math.random() * getHeight());
            } else {
                Paint paint = danmu.paint == null ? this.paint : danmu.paint;

                Rect rect = new Rect();
                paint.getTextBounds("Hg", 0, 2, rect);
                if (lineIndex > maxLines) {
                    // restart from the first line
                    lineIndex = 0;
                }
                danmu.y = (lineIndex++) * rect.height() + 15 * getResources().getDisplayMetrics().density;
            }
            danmus.add(danmu);
            return true;
        }
    }

    /**
     * stop and never accept any new danmu
     */
    public void disable() {
        // Nothing here resets stopped, so the view stays disabled for its lifetime.
        stopped = true;
        danmus.clear();
        removeCallbacks(scrollRunnable);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        postInvalidate();
    }

    public void setContinuePlayOnHide(boolean continuePlayOnHide) {
        this.continuePlayOnHide = continuePlayOnHide;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only updated on a configuration change; until then it stays false. In landscape the
        // scroll step is halved.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {

            Iterator<Danmu> iterator = danmus.iterator();
            boolean cont = false;
            while (iterator.hasNext()) {
                Danmu danmu = iterator.next();
                if (danmu.paint == null) {
                    danmu.paint = paint;
                }
                if (!paused) {
                    // Removed once its right end passes the left border; the base Danmu reports
                    // width 0, so such an item is removed as soon as x goes negative.
                    if (danmu.x < -danmu.measureWidth()) {
                        iterator.remove();
                        continue;
                    }
                    // The step is in px per onDraw call; for example, width 1080 and duration 3000
                    // give 3.6px, or 1.8px in landscape. A longer duration therefore moves slower.
                    float speed =  10f * ((float) getWidth() / danmu.duration);
                    danmu.x -= speed * (isLandscape ?  0.5f : 1);
                }

                // A false result drops the item, for example a TextDanmu with empty text or y <=
                // 0.
                if (danmu.draw(canvas)) {
                    if (!paused) {
                        cont = true;
                    }
                } else {
                    iterator.remove();
                }
            }
            if (cont) {
                // Redraw keeps going only while something is still drawn; while paused danmus
                // draw in place without moving, so the loop stops until resume().
                postInvalidateDelayed(5);
            }
        } catch (Exception e) {
            // An exception ends this frame without rescheduling, so movement stops until addDanmu,
            // clearDanmus or resume invalidate again.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same step as onDraw but reposts itself every 5 ms unconditionally, including while
     * paused, until disable removes it.
     */
    Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Iterator<Danmu> iterator = danmus.iterator();
                while (iterator.hasNext()) {
                    Danmu danmu = iterator.next();
                    if (danmu.paint == null) {
                        danmu.paint = paint;
                    }

                    if (!paused) {
                        if (danmu.x < -danmu.measureWidth()) {
                            iterator.remove();
                            continue;
                        }

                        danmu.x -= 10f * ((float) getWidth() / danmu.duration) * (isLandscape ? 0.5f : 1);
                    }
                }

                postDelayed(scrollRunnable, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips when either size is zero to avoid division by zero; otherwise, for example, a
        // width change from 1080 to 2160 doubles every x.
        if (w != 0 && h != 0 && oldh != 0 && oldw != 0) {
            for (Danmu danmu : danmus) {
                danmu.x *= (float) w / oldw;
                danmu.y *= (float) h / oldh;
            }
        }
    }

    /**
     * 一条弹幕数据
     */
    public static abstract class Danmu {
        /**
         * x is the text's left edge and y is the baseline passed to drawText.
         */
        public float x, y;
        public Paint paint;
        public long duration = 3 * 1000; // ms
        /**
         * Cached measured width; 0 means not measured yet.
         */
        float width = 0;

        /**
         * 绘制这条弹幕
         *
         * @return true表示继续绘制
         */
        public abstract boolean draw(Canvas canvas);

        public float measureWidth() {
            return width;
        }
    }

    public static class TextDanmu extends Danmu {

        public String text;

        @Override
        public boolean draw(Canvas canvas) {
            // A y of 0 or above the top counts as undrawable, and onDraw then removes the item.
            if (paint == null || TextUtils.isEmpty(text) || y <= 0) {
                return false;
            }

            canvas.drawText(text, x, y, paint);
            return true;
        }

        @Override
        public float measureWidth() {
            // Measures once and caches the result, so a later text change keeps the old width; an
            // empty text measures 0 and is remeasured on each call.
            if (paint != null && width == 0) {
                width = paint.measureText(text, 0, text.length());
            }
            return width;
        }

    }
}
