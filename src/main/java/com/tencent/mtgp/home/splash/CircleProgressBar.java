/*
 * Draws a circular progress indicator: a background ring, then either a stroked arc from
 * startAngle with a filled inner disc (style 0) or a filled pie wedge from 0 degrees (style 1),
 * then centered text. Colors, sizes, max, progress, text, fill and start angle come from styled
 * attributes read by index at construction. setProgress clamps to max and schedules a redraw with
 * postInvalidate, so it can be called off the UI thread, and animateProgress drives it from the
 * current progress to max with a ValueAnimator after a delay.
 */
package com.tencent.mtgp.home.splash;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tencent.mtgp.foundataion.R;

public class CircleProgressBar extends View {

    // 画笔对象
    private Paint paint;

    // 圆环颜色
    private int cricleColor;
    /**
     * Color of the disc drawn inside the ring in style 0.
     */
    private int fillColor;

    // 圆环进度颜色
    private int cricleProgressColor;

    // 中间进度百分比的字符串的颜色
    private int textColor;

    // 中间进度百分比的字符串的字体
    private float textSize;

    // 圆环的宽度
    private float roundWidth;

    // 最大进度
    private volatile int max;

    // 当前进度
    private int progress;
    // 是否显示中间的进度
    private boolean showPercent;

    /**
     * When non-empty, drawn at the center in place of the percentage.
     */
    private String text;

    /**
     * 0 draws a stroked arc plus inner fill, 1 a filled wedge; any other value draws only the ring
     * and text.
     */
    private int style;
    /**
     * Degrees where the style 0 arc begins; 0 is the 3 o'clock position and angles grow clockwise.
     */
    private int startAngle;

    private ValueAnimator animator = null;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        progress = 0;
        paint = new Paint();

        // Attributes are read below by numeric index, so these indexes must follow the order of
        // the entries declared in RoundProgressBar.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        cricleColor = mTypedArray.getColor(0, getResources().getColor(com.tencent.mtgp.show.R.color.transparent));
        cricleProgressColor = mTypedArray.getColor(1, getResources().getColor(com.tencent.mtgp.show.R.color.CT0));
        textColor = mTypedArray.getColor(3, getResources().getColor(com.pro.appmodulegame.R.color.C3));
        textSize = mTypedArray.getDimension(4, 15);
        roundWidth = mTypedArray.getDimension(2, getResources().getDimensionPixelOffset(com.pro.appmodulegame.R.dimen.groud_progress_circle_width));
        // With the default max of 100, progress values read directly as percentages.
        max = mTypedArray.getInteger(5, 100);
        showPercent = mTypedArray.getBoolean(6, false);
        style = mTypedArray.getInt(11, 0);

        text = mTypedArray.getString(7);
        progress = mTypedArray.getInteger(8, 0);
        fillColor = mTypedArray.getColor(9, getResources().getColor(com.tencent.mtgp.show.R.color.transparent));
        startAngle = mTypedArray.getInteger(10, 0);

        // The array goes back to the pool here and must not be read afterward.
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        // Only the width is used, so the ring fits a square view; the radius is inset by half the
        // stroke so the outer edge meets the view edge, e.g. width 100 and roundWidth 10 give
        // centre 50 and radius 45.
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        paint.setColor(cricleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint);
        Log.e("log","" + centre);

        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(cricleProgressColor);  //设置进度的颜色
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限
        switch (style) {
            case 0: {
                paint.setStyle(Paint.Style.STROKE);
                // Sweep is proportional to progress, e.g. progress 25 of max 100 sweeps 90
                // degrees.
                canvas.drawArc(oval, startAngle, progress * 360.0F / max, false, paint);  //根据进度画圆弧
                paint.setColor(fillColor);
                paint.setStyle(Paint.Style.FILL);
                // Radius centre - roundWidth reaches the ring's inner edge, e.g. 50 - 10 = 40 for
                // the sizes above.
                canvas.drawCircle(centre, centre, (centre - roundWidth), paint);
                break;
            }
            case 1: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The wedge always starts at 0 degrees, ignoring startAngle.
                if (progress != 0)
                    canvas.drawArc(oval, 0, progress * 360.0F / max, true, paint);
                break;
            }
        }
        // 获取 进度百分比
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The cast truncates, e.g. progress 2 of max 3 shows 66.
        int percent = (int) (((float) progress / (float) max) * 100);  //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        if (!TextUtils.isEmpty(text)) {
            float textWidth = paint.measureText(text);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            // Baseline at centre + textSize / 2 roughly centers the text vertically; horizontal
            // centering uses the measured width.
            canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint); //画出进度百分比
        } else {
            // The percentage appears only in style 0 with showPercent on and at least 1%.
            if (showPercent && percent != 0 && style == 0) {
                String str = percent + "%";
                float textWidth = paint.measureText(str);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
                canvas.drawText(str, centre - textWidth / 2, centre + textSize / 2, paint); //画出进度百分比
            }
        }


    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, e.g. 150 with max 100 stores 100.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public void animateProgress(long duration, long delay) {
        // Runs from the progress at call time to the current max; each call replaces the stored
        // animator, so cancelAnimation reaches only the latest one.
        animator = ValueAnimator.ofInt(progress, max);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setProgress, so values are clamped and a redraw is
                // posted.
                int value = (Integer) animation.getAnimatedValue();
                setProgress(value);
            }
        });
        // The start is deferred by delay milliseconds on the view's message queue.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        }, delay);
    }

    public void cancelAnimation() {
        if (animator != null) {
            // end jumps a running animation to its final value and notifies update listeners, so
            // progress lands on max before the listeners are removed.
            animator.end();
            animator.removeAllUpdateListeners();
        }
    }

    public int getCricleColor() {
        return cricleColor;
    }

    /**
     * This and the other plain setters store the value without invalidating, so the change shows
     * on the next redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

}
