/*
 * Image view that draws an optional border and a corner marker over the loaded image. onDraw lets
 * the parent draw the image first. It then strokes a circle or a rectangle using the Mark colour
 * and width, and finally has the Marker draw on top. While the marker is shown it gets touches
 * first, so a marker click does not reach the image's own touch handling. The setMarker methods
 * only forward to the Marker.
 */
package com.tencent.mtgp.app.base.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.tencent.bible.ui.widget.Markable;

/**
 * 可显示小角标和描边的异步图片控件
 */
public class MTGPMarkImageView extends MTGPAsyncImageView implements Markable {

    /**
     * Created in init, which every constructor calls, so it is set once construction finishes.
     */
    private Markable.Marker marker;

    /**
     * 描边：颜色和宽度(dp)，宽度不大于0时不描边
     */
    protected final Mark mark = new Mark();

    /**
     * Stroke style is set once in init; colour and width are set on each draw from mark.
     */
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MTGPMarkImageView(Context context) {
        super(context);
        init(null);
    }

    public MTGPMarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MTGPMarkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        marker = new Markable.Marker(this, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMarker(int drawableRes) {
        marker.setDrawableRes(drawableRes);
    }

    public void setMarkerVisible(boolean visible) {
        marker.setMarked(visible);
    }

    public void setMarkerSize(int width, int height) {
        marker.setSize(width, height);
    }

    /**
     * @param gravity 角标的锚位置，取值见{@link Markable.Marker#setGravity(int)}
     */
    public void setMarkerPosition(int gravity) {
        marker.setGravity(gravity);
    }

    public void setMarkerMargin(int marginX, int marginY) {
        marker.setMargin(marginX, marginY);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        marker.setOnMarkerClickListener(listener);
    }

    /**
     * mark改变后重绘
     */
    protected void refreshMark() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The marker claims the event only while it is shown and its handleTouch accepts it;
        // otherwise normal image touch handling runs.
        if (marker.isMarkShown() && marker.handleTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mark.size > 0) {
            // Example: a size of 1.5 at density 2 gives a 3px stroke.
            float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mark.size, getResources().getDisplayMetrics());
            markPaint.setColor(mark.value);
            markPaint.setStrokeWidth(strokeWidth);
            // Strokes are centred on their path, so insetting by half the stroke keeps the whole
            // line inside the view.
            float half = strokeWidth / 2;
            if (getRoundingConfig() != null && getRoundingConfig().isCircle()) {
                // Example: a 200x100 view with a 3px stroke gives a radius of 50 - 1.5 = 48.5
                // around the centre.
                float radius = Math.min(getWidth(), getHeight()) / 2f - half;
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, markPaint);
            } else {
                canvas.drawRect(half, half, getWidth() - half, getHeight() - half, markPaint);
            }
        }
        // Drawn last so the marker sits above the border.
        marker.draw(canvas);
    }

    /**
     * 描边的颜色和宽度
     */
    protected static class Mark {
        /**
         * Border colour, passed straight to Paint.setColor.
         */
        int value;
        /**
         * Border width in dp, converted to px on each draw.
         */
        float size;

        public void set(int value, float size) {
            this.value = value;
            this.size = size;
        }
    }
}
