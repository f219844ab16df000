package com.tencent.mtgp.forum.home;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Scales the drawable to the view width and anchors it at the top-left, so any overflow is cropped
 * at the bottom.
 */
public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        super(context);
        setupScaleType();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupScaleType();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupScaleType();
    }

    private void setupScaleType() {
        // The MATRIX scale type is required, otherwise the image matrix set in setFrame is
        // ignored.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();
            // The scale uses the width of the new frame. Example: a 1080 px view with
            // a 540 px drawable gives scale 2. An intrinsic width of 0 or -1 yields an infinite or
            // negative scale.
            float scale = (float) (r - l) / getDrawable().getIntrinsicWidth();
            matrix.setScale(scale, scale, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }

}
