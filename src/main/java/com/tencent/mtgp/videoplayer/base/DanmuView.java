/*
 * Draws scrolling text overlays. Each added entry starts at the right edge and gets a vertical
 * lane. onDraw moves every entry left by a step based on the view width and the entry's duration,
 * and redraws every 5 ms while any entry still draws. An entry is dropped once it is fully past
 * the left edge or when its draw fails. pause freezes positions, resume restarts the loop, and
 * release empties the list and refuses later additions.
 */
package com.tencent.mtgp.videoplayer.base;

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

import com.tencent.mtgp.videoplayer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 弹幕封装类
 * <p/>
 * 1. TextDanmu(弹幕)
 */
public class DanmuView extends View {

    private volatile ArrayList<Danmu> danmus = new ArrayList<Danmu>();

    private Paint textPaint;

    private boolean randomPosition = false;

    /**
     * Next lane for fixed placement; tryAddDanmu cycles it from 0 to maxLanes inclusive, which
     * gives six lanes with the default of 5.
     */
    private int lane = 0;
    private int maxLanes = 5;

    /**
     * Set only in onConfigurationChanged, so it stays false until the first configuration change
     * reaches this view.
     */
    boolean landscape;//是否横屏展示
    private boolean paused;
    private boolean stopped;
    private boolean continuePlayOnHide;

    /**
     * 初始化画笔
     */
    public void initPaint() {
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        // The default size is 18 dp converted by display density, for example 36 px at density 2.
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public DanmuView(Context context) {
        super(context);
        initPaint();
    }

    public DanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.DanmuView, defStyle, 0);
        textPaint.setColor(arr.getColor(R.styleable.DanmuView_android_textColor, textPaint.getColor()));
        textPaint.setTextSize(arr.getDimension(R.styleable.DanmuView_android_textSize, textPaint.getTextSize()));
        arr.recycle();
    }

    /**
     * 添加一条弹幕
     *
     * @param danmu 弹幕
     */
    public void addDanmu(Danmu danmu) {
        if (tryAddDanmu(danmu)) {
            postInvalidate();
        }
    }

    /**
     * 清空弹幕
     */
    public void clearDanmus() {
        danmus.clear();
        postInvalidate();
    }

    /**
     * 添加多条弹幕
     *
     * @param list 弹幕列表
     */
    public void addDanmus(List<? extends Danmu> list) {
        for (Danmu danmu : list) {
            addDanmu(danmu);
        }
        postInvalidate();
    }

    /**
     * 尝试添加弹幕，如果重复，则不添加
     *
     * @param danmu 需要添加的弹幕
     * @return 是否添加成功
     */
    private boolean tryAddDanmu(Danmu danmu) {
        // Neither Danmu nor TextDanmu overrides equals, so a duplicate here means the same
        // instance.
        if (danmus.contains(danmu) || stopped) {
            return false;
        }
        danmu.x = getWidth();
        if (randomPosition) {
            danmu.y = (float) (Math.random() * getHeight());
        } else {
            Paint paint = danmu.paint == null ? textPaint : danmu.paint;
            Rect bounds = new Rect();
            // Lane height is measured from a tall, descending sample in the entry's paint, or in
            // the view paint when the entry has none.
            paint.getTextBounds("Hg", 0, 2, bounds);
            if (lane > maxLanes) {
                lane = 0;
            }
            // The baseline is lane times text height plus a 15 dp offset. With a height of 40 px
            // at density 2, lane 0 sits at 30 px and lane 5 at 230 px; lane then becomes 6 and
            // resets to 0 on the next add.
            danmu.y = lane++ * bounds.height() + 15 * getResources().getDisplayMetrics().density;
        }
        danmus.add(danmu);
        return true;
    }

    /**
     * 释放弹幕
     */
    public void release() {
        stopped = true;
        danmus.clear();
        removeCallbacks(scrollTask);
    }

    /**
     * 暂停弹幕
     */
    public void pause() {
        paused = true;
    }

    /**
     * 恢复弹幕
     */
    public void resume() {
        paused = false;
        postInvalidate();
    }

    public void setContinuePlayOnHide(boolean continuePlayOnHide) {
        this.continuePlayOnHide = continuePlayOnHide;
    }

    /**
     * Moves entries by the same step as onDraw but draws nothing, and re-posts itself every 5 ms
     * until release removes it or an exception ends the chain.
     */
    Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            try {
                Iterator<Danmu> iterator = danmus.iterator();
                while (iterator.hasNext()) {
                    Danmu next = iterator.next();
                    if (next.paint == null) {
                        next.paint = textPaint;
                    }
                    if (paused) {
                        continue;
                    }
                    if (next.x < -next.getWidth()) {
                        iterator.remove();
                        continue;
                    }
                    // Step per tick is the width divided by duration, times ten, halved in
                    // landscape: a 1080 px width with 3000 ms gives 3.6 px, or 1.8 px in
                    // landscape.
                    next.x -= (landscape ? 0.5f : 1) * ((float) DanmuView.this.getWidth() / next.duration * 10);

                }
                postDelayed(scrollTask, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            Iterator<Danmu> iterator = danmus.iterator();
            boolean needRedraw = false;
            while (iterator.hasNext()) {
                Danmu next = iterator.next();
                if (next.paint == null) {
                    next.paint = textPaint;
                }
                // While paused, entries are drawn in place without moving, and no redraw is
                // scheduled; resume() calls postInvalidate to restart the loop.
                if (paused) {
                    next.draw(canvas);
                    continue;
                }
                if (next.x < -next.getWidth()) {
                    iterator.remove();
                    continue;
                }
                next.x -= (landscape ? 0.5f : 1) * ((float) getWidth() / next.duration * 10);

                // A failed draw (no paint, empty text, or a baseline y not above 0) removes the
                // entry.
                if (next.draw(canvas)) {
                    needRedraw = true;
                } else {
                    iterator.remove();
                }
            }
            // The loop goes on only while some entry drew this frame; once the list is empty it
            // waits for an add, clear or resume to invalidate again.
            if (needRedraw) {
                postInvalidateDelayed(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero old or new size gives no ratio to scale by, so such passes, including the first
        // layout, are skipped.
        if (w == 0 || h == 0 || oldh == 0 || oldw == 0) {
            return;
        }
        for (Danmu danmu : danmus) {
            // Positions scale by the size ratio; a width change from 1080 to 2160 doubles x.
            danmu.x *= (float) w / oldw;
            danmu.y *= (float) h / oldh;
        }
    }

    /**
     * DanmuView reads and writes the position, paint and duration; subclasses supply draw and may
     * measure width.
     */
    public abstract static class Danmu {
        /**
         * 卷轴播放的速度，全屏时需要多少毫秒
         */
        public long duration = 3000;
        public Paint paint;
        public float x;
        public float y;
        public float getWidth() {
            return width;
        }
        float width = 0;
        /**
         * Returning false makes onDraw remove the entry.
         */
        public abstract boolean draw(Canvas canvas);
    }

    /**
     * 视频播放的文字弹幕封装类
     */
    public static class TextDanmu extends Danmu {
        public String text;

        @Override
        public boolean draw(Canvas canvas) {
            if (paint != null && !TextUtils.isEmpty(text) && y > 0) {
                canvas.drawText(text, x, y, paint);
                return true;
            }
            return false;
        }

        @Override
        public float getWidth() {
            // Width is measured once a paint is present, then cached; a measured width of zero is
            // measured again on the next call.
            if (paint != null && width ==0)
                width = paint.measureText(text, 0, text.length());
            return width;
        }
    }

}
