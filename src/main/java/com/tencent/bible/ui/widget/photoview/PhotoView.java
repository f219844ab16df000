/*
 * An async-loading image view that hands touch handling and matrix updates to a PhotoViewAttacher
 * created in its constructor. New drawables and bounds changes make the attacher recompute its
 * starting fit, and touches go to the attacher first, reaching the normal view handling only when
 * it declines.
 */
package com.tencent.bible.ui.widget.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.bible.ui.widget.image.AsyncImageView;

/**
 * 可缩放、拖动的异步加载图片控件
 */
public class PhotoView extends AsyncImageView {

    private PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created after the superclass setup; the attacher also switches the view to matrix scale
        // type.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
        attacher.setOnMatrixChangeListener(listener);
    }

    public float getScale() {
        return attacher.getScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 构造过程中父类也会调用到这里，此时attacher还没有创建
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // Only a real bounds change refits, so the user's zoom survives ordinary relayouts.
            attacher.update();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The attacher consumes every event while a drawable is set, so super only sees touches on
        // an empty view.
        return attacher.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
