/*
 * Draws a circular progress indicator: a background ring, a progress arc whose sweep is
 * progress/max of a full turn, an optional inner fill, and centred text. The constructor reads the
 * look from the RoundProgressBar styled attributes. After that, the plain setters only change
 * fields that the next onDraw reads. Progress and max go through synchronized accessors.
 * setProgress clamps the value and asks for a redraw with postInvalidate, so it can be called off
 * the UI thread.
 */
package com.tencent.mtgp.media.sticker.decals.down;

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

import com.tencent.mtgp.media.R;

public class CircleProgressBar extends View {
    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 圆环的颜色
     */
    private int cricleColor;

    /**
     * 圆环进度的颜色
     */
    private int cricleProgressColor;

    /**
     * 圆圈内填充的颜色
     */
    private int fillColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;
    /**
     * 最大进度
     */
    private volatile int max;
    /**
     * 当前进度
     */
    private int progress = 0;
    private ValueAnimator animator = null;

    /**
     * 是否显示中间的进度
     */
    private boolean percentTextDisplayable;
    /**
     * Custom centre text; when it is non-empty it is drawn instead of the percentage.
     */
    private String text;

    /**
     * 开始的角度
     */
    private int startAngle;
    /**
     * 进度的风格，实心或者空心
     */
    private int style;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads each styled attribute with its fallback. If a read throws, the remaining fields keep
     * their Java defaults (0, false, null), and the finally block still recycles the TypedArray.
     */
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();

        TypedArray rpb = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        //获取自定义属性和默认值
        try {
            cricleColor = rpb.getColor(R.styleable.RoundProgressBar_roundColor, getResources().getColor(R.color.transparent));
            cricleProgressColor = rpb.getColor(R.styleable.RoundProgressBar_roundProgressColor, getResources().getColor(R.color.CT0));
            textColor = rpb.getColor(R.styleable.RoundProgressBar_textColor, getResources().getColor(R.color.C3));
            // The literal fallback of 15 is used as is, in pixels, while a value set in XML comes
            // back from getDimension already converted to pixels.
            textSize = rpb.getDimension(R.styleable.RoundProgressBar_textSize, 15);
            roundWidth = rpb.getDimension(R.styleable.RoundProgressBar_roundWidth, getResources().getDimensionPixelOffset(R.dimen.groud_progress_circle_width));
            max = rpb.getInteger(R.styleable.RoundProgressBar_max, 100);
            percentTextDisplayable = rpb.getBoolean(R.styleable.RoundProgressBar_percentTextDisplayable, false);
            // Style 0 is the stroked arc with an inner fill, and 1 is the filled pie; any other
            // value draws only the background ring and the text.
            style = rpb.getInt(R.styleable.RoundProgressBar_style, 0);
            text = rpb.getString(R.styleable.RoundProgressBar_text);

            progress = rpb.getInteger(R.styleable.RoundProgressBar_progress, 0);
            fillColor = rpb.getColor(R.styleable.RoundProgressBar_foregroundColor, getResources().getColor(R.color.transparent));
            startAngle = rpb.getInteger(R.styleable.RoundProgressBar_startAngle, 0);
        } catch (Exception e) {
            return;
        } finally {
            rpb.recycle();
        }
    }

    /**
     * All three layers share one Paint, so each step sets colour, style and stroke width again
     * before drawing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; //获取圆心的x坐标
        // The centre x is also used as the centre y, so the drawing assumes a square whose side is
        // getWidth(). The stroke is centred on the radius: width 100 and roundWidth 10 give centre
        // 50 and radius 45, so the ring covers 40 to 50 from the centre.
        int radius = (int) (centre - roundWidth / 2); //圆环的半径
        paint.setColor(cricleColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); //画出圆环
        Log.e("log", centre + "");

        /**
         * 设置进度是实心还是空心
         */
        paint.setStrokeWidth(roundWidth); //设置圆环的宽度
        paint.setColor(cricleProgressColor);  //设置进度的颜色
        // The arc bounds match the background ring, so the progress arc lies exactly over it.
        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);  //用于定义的圆弧的形状和大小的界限

        switch (style) {
            case 0: {
                paint.setStyle(Paint.Style.STROKE);
                // The sweep is progress * 360 / max in float; for example, progress 25 of max 100
                // sweeps 90 degrees clockwise from startAngle.
                canvas.drawArc(oval, startAngle, progress * 360.0f / max, false, paint);  //根据进度画圆弧
                paint.setColor(fillColor); //设置圆弧内填充的颜色
                paint.setStyle(Paint.Style.FILL); //设置实心
                // The fill disc has radius centre - roundWidth, the ring's inner edge (40 in the
                // example above), so it does not cover the ring.
                canvas.drawCircle(centre, centre, centre - roundWidth, paint);  //画出圆圈
                break;
            }
            case 1: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    // The pie always starts at angle 0 and ignores startAngle. Passing useCenter
                    // true closes the wedge to the centre, and nothing is drawn at progress 0.
                    canvas.drawArc(oval, 0.0f, progress * 360.0f / max, true, paint);  //根据进度画圆弧
                }
                break;
            }
            default:
                break;
        }

        /**
         * 画进度数字
         */
        paint.setStrokeWidth(0);
        // The text keeps whatever paint style the branch above left; only the stroke width was
        // reset to 0.
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The percentage is truncated to an int: progress 33 of max 200 is 16.5 percent and shows
        // as 16.
        int percent = (int) (((float) progress / (float) max) * 100); //计算百分比；
        // Custom text wins over the percentage. The percentage is drawn only when it is enabled,
        // the style is 0 and the value is above 0.
        if (!TextUtils.isEmpty(text)) {
            float textWidth = paint.measureText(text);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            // The left edge is the centre minus half the measured width, and a baseline at centre
            // + textSize/2 puts the text roughly in the vertical middle.
            canvas.drawText(text, centre - textWidth / 2, centre + textSize / 2, paint); //画出文字
        } else if (percentTextDisplayable) {
            if (percent != 0 && style == 0) {
                String content = percent + "%";
                float textWidth = paint.measureText(content);   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间
                canvas.drawText(content, centre - textWidth / 2, centre + textSize / 2, paint); //画出进度百分比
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
        // Rejects negatives; a new max does not clamp the stored progress again or trigger a
        // redraw.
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
        // Negative progress throws, and values above max are clamped; for example, 150 with max
        // 100 stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            // postInvalidate queues the redraw on the UI thread, which is why a worker thread may
            // call this setter.
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return cricleColor;
    }

    /**
     * This setter and the other look setters below only store the value; the change appears on the
     * next onDraw.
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
