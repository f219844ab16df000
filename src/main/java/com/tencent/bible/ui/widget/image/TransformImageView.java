/*
 * Lets an ImageView in matrix mode be zoomed, panned and rotated on top of a starting placement.
 * The matrix shown is always baseMatrix, the starting fit recomputed by resetTransform, followed
 * by transformMatrix, the accumulated user changes, combined in applyMatrix. Every public
 * transform call edits transformMatrix and then reapplies. A new drawable, a bounds change, a
 * strategy change or enabling transforms clears transformMatrix, so zoom values are always
 * relative to the starting fit. Animated zoom is a self-reposting runnable that interpolates the
 * scale over time.
 */
package com.tencent.bible.ui.widget.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 可缩放、平移、旋转图片的ImageView。初始矩阵由InitialImageShowStrategy决定（默认居中完整显示），
 * 缩放倍数和缩放范围都相对初始矩阵
 */
public class TransformImageView extends ExtendImageView {

    /**
     * Each zoomIn multiplies the scale by this and each zoomOut divides by it, e.g. 1.0 to 1.25 to
     * 1.5625.
     */
    private static final float ZOOM_STEP = 1.25f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix transformMatrix = new Matrix();
    /**
     * Cached product of the two matrices above; getTransformRect reads it, so it reflects the last
     * applyMatrix call.
     */
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final Interpolator zoomInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Off by default: resetTransform returns early, so no starting fit is computed until
     * setTransformEnabled(true) is called.
     */
    private boolean transformEnabled = false;
    private InitialImageShowStrategy initialStrategy;
    /**
     * These bounds are used only by zoomIn and zoomOut; setZoomScale and the translate methods do
     * not check them.
     */
    private float minZoomScale = 1f;
    private float maxZoomScale = 3f;
    private ZoomRunnable zoomRunnable;

    public TransformImageView(Context context) {
        super(context);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTransformEnabled(boolean enabled) {
        transformEnabled = enabled;
        if (enabled) {
            setScaleType(ScaleType.MATRIX);
            // Reset right away so the starting fit is computed if the view already has a size and
            // a drawable; otherwise onLayout or setImageDrawable computes it later.
            resetTransform();
        }
    }

    public void setInitialImageShowStratege(InitialImageShowStrategy strategy) {
        initialStrategy = strategy;
        resetTransform();
    }

    public void setScaleLimits(float minScale, float maxScale) {
        minZoomScale = minScale;
        maxZoomScale = maxScale;
    }

    public float getMinZoomScale() {
        return minZoomScale;
    }

    public float getMaxZoomScale() {
        return maxZoomScale;
    }

    /**
     * @return 相对初始矩阵的缩放倍数
     */
    public float getZoomScale() {
        // The scale is the length of the first column, so it stays correct after rotation: a
        // 90-degree rotate at zoom 2 gives scaleX 0 and skewY 2, and the result is still 2.
        transformMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * 以(px, py)为中心缩放到scale倍
     */
    public void setZoomScale(float scale, float px, float py) {
        float current = getZoomScale();
        if (scale <= 0 || current <= 0) {
            return;
        }
        // Scales by the ratio needed to reach the target, e.g. from 1.5 to 3 posts a factor of 2
        // around (px, py); a zero current scale would divide by zero, hence the early return.
        float factor = scale / current;
        transformMatrix.postScale(factor, factor, px, py);
        applyMatrix();
    }

    public void animateZoomTo(float scale, float px, float py, float durationMs) {
        if (zoomRunnable != null) {
            // Any earlier animation is cancelled so two runnables do not fight over the scale.
            removeCallbacks(zoomRunnable);
        }
        // The start scale is captured now, and each frame sets an absolute scale, so zoom changes
        // made during the animation are overwritten.
        zoomRunnable = new ZoomRunnable(getZoomScale(), scale, px, py, (long) durationMs);
        post(zoomRunnable);
    }

    public void zoomIn() {
        // Zooms around the view centre over 200 ms, capped at maxZoomScale; at the cap the
        // animation still runs but leaves the scale where it is.
        animateZoomTo(Math.min(getZoomScale() * ZOOM_STEP, maxZoomScale), getWidth() / 2f, getHeight() / 2f, 200f);
    }

    public void zoomOut() {
        animateZoomTo(Math.max(getZoomScale() / ZOOM_STEP, minZoomScale), getWidth() / 2f, getHeight() / 2f, 200f);
    }

    /**
     * 平移图片，不做边界限制
     */
    public void translateImageBy(float dx, float dy) {
        transformMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /**
     * 平移图片，图片比View大的方向上不会移出View的边缘
     */
    public void scrollImageBy(float dx, float dy) {
        RectF rect = getTransformRect();
        if (rect != null) {
            dx = clampOffset(dx, rect.left, rect.right, getWidth());
            dy = clampOffset(dy, rect.top, rect.bottom, getHeight());
        }
        translateImageBy(dx, dy);
    }

    private static float clampOffset(float delta, float start, float end, int viewSize) {
        // An image no larger than the view on this axis is not moved at all; otherwise delta is
        // trimmed so the leading edge stays at or before 0 and the trailing edge at or beyond
        // viewSize. Example: start -50, end 450, view 400, delta 80 becomes 50.
        if (end - start <= viewSize) {
            return 0;
        }
        if (start + delta > 0) {
            delta = -start;
        }
        if (end + delta < viewSize) {
            delta = viewSize - end;
        }
        return delta;
    }

    public void rotate(int degrees) {
        // Rotation pivots on the view centre and accumulates in transformMatrix, so the next reset
        // discards it.
        transformMatrix.postRotate(degrees, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    /**
     * @return 图片当前在View中的区域，没有图片时为null
     */
    public RectF getTransformRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's intrinsic bounds are mapped through the last applied draw matrix, giving
        // the image's position in view coordinates.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new drawable starts from the starting fit with no user transform.
        resetTransform();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a real bounds change resets, so ordinary relayouts keep the user's zoom and pan.
        if (changed) {
            resetTransform();
        }
    }

    private void resetTransform() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // When transforms are off or the size is unknown, both matrices keep their previous
        // values.
        if (!transformEnabled || drawable == null || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Drawables with no intrinsic size, such as colour drawables, report -1 and cannot be
        // fitted.
        if (drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        if (initialStrategy != null) {
            // The strategy receives a copy of the previous base matrix, so it can modify and
            // return it without touching the stored one; the result is copied into baseMatrix.
            Matrix initial = initialStrategy.getInitialMatrix(this, drawableWidth, drawableHeight, viewWidth, viewHeight,
                    new Matrix(baseMatrix));
            baseMatrix.set(initial);
        } else {
            // Fit-centre: the smaller ratio keeps the whole image visible. Example: a 1000x500
            // image in a 400x400 content area gives scale 0.4, size 400x200 and offset (0, 100).
            float scale = Math.min(viewWidth / (float) drawableWidth, viewHeight / (float) drawableHeight);
            baseMatrix.reset();
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
        }
        // Clearing the user transform makes getZoomScale read 1 again after every reset.
        transformMatrix.reset();
        applyMatrix();
    }

    private void applyMatrix() {
        // Order matters: transformMatrix is post-concatenated after the base, so user zoom and pan
        // act in view coordinates on the already fitted image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(transformMatrix);
        setImageMatrix(drawMatrix);
    }

    private class ZoomRunnable implements Runnable {
        private final float fromScale;
        private final float toScale;
        private final float px;
        private final float py;
        private final long duration;
        /**
         * The start time is fixed at construction, just before post, so any delay before the first
         * frame counts toward progress.
         */
        private final long startTime = System.currentTimeMillis();

        ZoomRunnable(float fromScale, float toScale, float px, float py, long duration) {
            this.fromScale = fromScale;
            this.toScale = toScale;
            this.px = px;
            this.py = py;
            // At least 1 ms so the progress division never divides by zero; a zero duration jumps
            // straight to the target on the first frame.
            this.duration = Math.max(duration, 1);
        }

        @Override
        public void run() {
            // Progress is clamped to 1, so the last frame sets exactly the target scale before the
            // runnable stops reposting.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) duration);
            float scale = fromScale + (toScale - fromScale) * zoomInterpolator.getInterpolation(t);
            setZoomScale(scale, px, py);
            if (t < 1f) {
                // Reposting on the view's message queue gives one step per message until progress
                // reaches 1.
                post(this);
            }
        }
    }

    /**
     * 决定图片的初始显示矩阵
     */
    public interface InitialImageShowStrategy {
        /**
         * oldMatrix is a copy of the previous starting matrix, the identity on first use; the
         * returned matrix becomes the new base.
         */
        Matrix getInitialMatrix(TransformImageView target, int drawableWidth, int drawableHeight, int viewWidth,
                int viewHeight, Matrix oldMatrix);
    }
}
