/*
 * Adds pinch zoom, drag and double-tap zoom to an ImageView by driving its image matrix. The shown
 * matrix is baseMatrix, a fit-centre placement rebuilt by update, followed by suppMatrix, which
 * collects every gesture. Each gesture edits suppMatrix and then calls checkAndApply, which pulls
 * the image back so larger axes leave no gap and smaller axes stay centred, pushes the result to
 * the view and notifies the listener. update must run once the view has a size and a drawable
 * before the starting fit exists.
 */
package com.tencent.bible.ui.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 给ImageView加上双指缩放、拖动和双击缩放。图片初始居中完整显示，缩放倍数相对初始状态
 */
public class PhotoViewAttacher {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    /**
     * Scales are relative to the starting fit: a pinch stays between 1 and 3, and a double tap
     * toggles between 1 and 2.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Holds gesture changes only; update resets it, so zoom is lost on a new drawable or a bounds
     * change.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnMatrixChangedListener matrixChangedListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float target = getScale() * factor;
                        if (target < MIN_SCALE || target > MAX_SCALE) {
                            // The factor is adjusted so the pinch stops exactly at a limit, e.g.
                            // at scale 2.8 a factor 1.2 would give 3.36, so it becomes 3 / 2.8.
                            factor = Math.max(MIN_SCALE, Math.min(target, MAX_SCALE)) / getScale();
                        }
                        suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        checkAndApply();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging is ignored while a pinch is in progress so the two gestures do not both
                // move the image.
                if (!scaleDetector.isInProgress()) {
                    // Scroll distances are reported as previous minus current position, hence the
                    // negation to move the image with the finger.
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndApply();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2 goes to 2, otherwise back to 1, zooming about the tap point; e.g. at 2.5
                // a double tap returns to the starting fit.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps are confirmed only once a double tap is ruled out, then passed on as
                // a normal click.
                return PhotoViewAttacher.this.imageView.performClick();
            }
        });
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixChangedListener = listener;
    }

    /**
     * @return 相对初始状态的缩放倍数
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Reads the length of the first column of suppMatrix, which equals the uniform scale
        // because only uniform scales and translations are applied.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable, events are not consumed so the host view can handle them.
        if (imageView.getDrawable() == null) {
            return false;
        }
        // The scale detector sees each event first, so isInProgress is already current when
        // onScroll runs.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * 图片或View尺寸变化后重新计算初始矩阵
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();
        // Fit-centre: e.g. a 200x400 image in a 300x300 content area gets scale 0.75, size 150x300
        // and offset (75, 0).
        float scale = Math.min(viewWidth / drawableWidth, viewHeight / drawableHeight);
        baseMatrix.reset();
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f, (viewHeight - drawableHeight * scale) / 2f);
        // Clearing gestures makes getScale return 1 after every refit.
        suppMatrix.reset();
        checkAndApply();
    }

    /**
     * @return 图片当前的显示区域
     */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // getDrawMatrix rebuilds drawMatrix from both source matrices each time, so this reflects
        // the latest suppMatrix.
        getDrawMatrix().mapRect(rect);
        return rect;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * 图片比View大的方向上不留空白，比View小的方向上居中
     */
    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = imageView.getWidth();
            int viewHeight = imageView.getHeight();
            float dx = 0;
            float dy = 0;
            // Per axis, a smaller image is centred and a larger one is pulled in only on the side
            // showing a gap. Example: view 400 wide, image spanning 50..650 gives dx -50; spanning
            // -300..300 gives dx 100.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // The correction is post-concatenated, so it moves the image in view pixels after the
            // gesture's own change.
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
        OnMatrixChangedListener listener = matrixChangedListener;
        if (listener != null) {
            // The rect is recomputed after the correction so the listener gets the final position.
            RectF displayRect = getDisplayRect();
            if (displayRect != null) {
                listener.onMatrixChanged(displayRect);
            }
        }
    }

    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }
}
