package com.tencent.mtgp.media.photo.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import com.tencent.bible.ui.widget.image.AsyncImageView;

/**
 * 可缩放、拖动、旋转的异步图片控件，并可从缩略图位置放大进入（animateFrom）或缩小回缩略图位置（animateTo）
 */
public class PhotoView extends AsyncImageView {

    private static final int ANIMATION_DURATION = 300;
    private static final float MAX_SCALE = 3.0f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    /** 图片适配控件（居中完整显示）的矩阵 */
    private final Matrix baseMatrix = new Matrix();
    /** 用户手势叠加的矩阵 */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF baseRect = new RectF();
    /** 动画过程中的裁剪区域，null时不裁剪 */
    private RectF clipRect;
    private float rotation;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private RotateGestureDetector rotateDetector;
    private ValueAnimator animator;
    /** 图片尚未加载时请求的进入动画，图片就绪后执行 */
    private Info pendingFromInfo;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // 手势中允许缩小到一半，松手后回弹
                if (scale * factor > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (scale * factor < 0.5f) {
                    factor = 0.5f / scale;
                }
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress() || e2.getPointerCount() > 1) {
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                fixBounds(suppMatrix);
                applyMatrix();
                // 图片已到左右边缘时交给父控件（如ViewPager）翻页
                ViewParent parent = getParent();
                if (parent != null && Math.abs(distanceX) > Math.abs(distanceY)
                        && !canScrollHorizontally(distanceX > 0 ? 1 : -1)) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Matrix target = new Matrix();
                if (getScale() < 1.01f) {
                    target.set(suppMatrix);
                    float factor = DOUBLE_TAP_SCALE / getScale();
                    target.postScale(factor, factor, e.getX(), e.getY());
                    fixBounds(target);
                } else {
                    rotation = 0;
                }
                animateMatrix(target, null, null);
                return true;
            }
        });
        rotateDetector = new RotateGestureDetector(new OnRotateListener() {
            @Override
            public void onRotate(float degrees, float focusX, float focusY) {
                rotation += degrees;
                suppMatrix.postRotate(degrees, focusX, focusY);
                applyMatrix();
            }
        });
    }

    /**
     * 取得ImageView（通常为缩略图）在屏幕上的图片位置信息，供animateFrom/animateTo使用
     */
    public static Info getImageViewInfo(ImageView imageView) {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        RectF viewRect = new RectF(location[0], location[1], location[0] + imageView.getWidth(),
                location[1] + imageView.getHeight());
        RectF displayRect = new RectF(viewRect);
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && imageView.getScaleType() != ScaleType.FIT_XY) {
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imageView.getImageMatrix().mapRect(displayRect);
            displayRect.offset(location[0] + imageView.getPaddingLeft(), location[1] + imageView.getPaddingTop());
        }
        RectF cropRect = new RectF();
        if (!cropRect.setIntersect(displayRect, viewRect)) {
            cropRect.set(viewRect);
        }
        PointF center = new PointF(viewRect.centerX(), viewRect.centerY());
        return new Info(displayRect, displayRect, cropRect, viewRect, center, 0, 1, imageView.getScaleType());
    }

    /**
     * 设置图片加载尺寸
     */
    public void setImageSize(int width, int height) {
        getAsyncOptions().setImageSize(width, height);
    }

    /**
     * 清除缩放、旋转与动画状态，复用控件显示新图片前调用
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        pendingFromInfo = null;
        clipRect = null;
        rotation = 0;
        suppMatrix.reset();
        applyMatrix();
    }

    /**
     * 从info描述的位置（缩略图）放大到正常显示
     */
    public void animateFrom(Info info) {
        if (info == null) {
            return;
        }
        if (baseRect.isEmpty()) {
            pendingFromInfo = info;
            return;
        }
        pendingFromInfo = null;
        suppMatrix.set(matrixFor(info));
        clipRect = toLocal(info.cropRect);
        applyMatrix();
        animateMatrix(new Matrix(), new RectF(0, 0, getWidth(), getHeight()), new Runnable() {
            @Override
            public void run() {
                clipRect = null;
                invalidate();
            }
        });
    }

    /**
     * 从当前显示缩小回info描述的位置，结束后执行completion
     */
    public void animateTo(Info info, final Runnable completion) {
        if (info == null || baseRect.isEmpty()) {
            if (completion != null) {
                completion.run();
            }
            return;
        }
        if (clipRect == null) {
            clipRect = new RectF(0, 0, getWidth(), getHeight());
        }
        rotation = 0;
        animateMatrix(matrixFor(info), toLocal(info.cropRect), completion);
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** 使图片显示在info.displayRect位置的用户矩阵 */
    private Matrix matrixFor(Info info) {
        RectF target = toLocal(info.displayRect);
        Matrix matrix = new Matrix();
        float scale = baseRect.width() > 0 ? target.width() / baseRect.width() : 1;
        matrix.setScale(scale, scale, baseRect.centerX(), baseRect.centerY());
        matrix.postTranslate(target.centerX() - baseRect.centerX(), target.centerY() - baseRect.centerY());
        return matrix;
    }

    /** 屏幕坐标转为本控件坐标 */
    private RectF toLocal(RectF screenRect) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF rect = new RectF(screenRect);
        rect.offset(-location[0], -location[1]);
        return rect;
    }

    private void animateMatrix(Matrix target, final RectF targetClip, final Runnable endAction) {
        if (animator != null) {
            animator.cancel();
        }
        final float[] from = new float[9];
        final float[] to = new float[9];
        suppMatrix.getValues(from);
        target.getValues(to);
        final RectF fromClip = clipRect != null ? new RectF(clipRect) : null;
        final float[] current = new float[9];
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                for (int i = 0; i < 9; i++) {
                    current[i] = from[i] + (to[i] - from[i]) * fraction;
                }
                suppMatrix.setValues(current);
                if (fromClip != null && targetClip != null) {
                    clipRect = new RectF(fromClip.left + (targetClip.left - fromClip.left) * fraction,
                            fromClip.top + (targetClip.top - fromClip.top) * fraction,
                            fromClip.right + (targetClip.right - fromClip.right) * fraction,
                            fromClip.bottom + (targetClip.bottom - fromClip.bottom) * fraction);
                }
                applyMatrix();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.start();
    }

    /** 平移矩阵，使图片小于控件时居中、大于控件时不留空白 */
    private void fixBounds(Matrix matrix) {
        RectF rect = getDisplayRect(matrix);
        if (rect == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= width) {
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private RectF getDisplayRect(Matrix supp) {
        Drawable drawable = getDrawable();
        if (drawable == null || baseRect.isEmpty()) {
            return null;
        }
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(supp);
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** 松手后：旋转对齐到90度的整数倍，缩放回到1到最大倍数之间，并修正边界 */
    private void settle() {
        float snapped = Math.round(rotation / 90f) * 90f;
        float scale = getScale();
        if (snapped == rotation && scale >= 1f) {
            Matrix fixed = new Matrix(suppMatrix);
            fixBounds(fixed);
            // fixBounds only translates; a shift under a pixel is rounding noise, and animating it
            // would swallow the next touches (a double tap) for the length of the animation.
            float[] now = new float[9];
            float[] target = new float[9];
            suppMatrix.getValues(now);
            fixed.getValues(target);
            if (Math.abs(target[Matrix.MTRANS_X] - now[Matrix.MTRANS_X]) >= 1f
                    || Math.abs(target[Matrix.MTRANS_Y] - now[Matrix.MTRANS_Y]) >= 1f) {
                animateMatrix(fixed, null, null);
            }
            return;
        }
        Matrix target = new Matrix(suppMatrix);
        target.postRotate(snapped - rotation, getWidth() / 2f, getHeight() / 2f);
        if (scale < 1f) {
            target.postScale(1f / scale, 1f / scale, getWidth() / 2f, getHeight() / 2f);
        }
        fixBounds(target);
        rotation = snapped;
        animateMatrix(target, null, null);
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        baseRect.setEmpty();
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        RectF dest = new RectF(0, 0, viewWidth, viewHeight);
        baseMatrix.setRectToRect(source, dest, Matrix.ScaleToFit.CENTER);
        baseMatrix.mapRect(baseRect, source);
        if (pendingFromInfo != null) {
            final Info info = pendingFromInfo;
            post(new Runnable() {
                @Override
                public void run() {
                    animateFrom(info);
                }
            });
        }
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 构造父类时也会走到这里，此时矩阵尚未创建
        if (suppMatrix != null) {
            updateBaseMatrix();
            applyMatrix();
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // 缩放由矩阵完成，只接受MATRIX
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
        applyMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipRect != null) {
            int saved = canvas.save();
            canvas.clipRect(clipRect);
            super.onDraw(canvas);
            canvas.restoreToCount(saved);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getDisplayRect(suppMatrix);
        if (rect == null) {
            return false;
        }
        return direction > 0 ? rect.right > getWidth() + 1 : rect.left < -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || (animator != null && animator.isRunning())) {
            return super.onTouchEvent(event);
        }
        ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                break;
        }
        rotateDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
