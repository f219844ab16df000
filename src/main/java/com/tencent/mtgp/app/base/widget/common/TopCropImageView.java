/*
 * Scales its drawable to the view's width and pins it to the top-left corner, so any height beyond
 * the view is cut off at the bottom. The constructors switch to MATRIX scaling so the matrix
 * computed in setFrame is the one applied.
 */
package com.tencent.mtgp.app.base.widget.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TopCropImageView extends ImageView {

    public TopCropImageView(Context context) {
        super(context);
        initScaleType();
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType();
    }

    private void initScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable drawable = getDrawable();
        // A drawable with no intrinsic width, such as a ColorDrawable reporting -1, is left
        // unscaled, which also avoids dividing by zero.
        if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            Matrix matrix = getImageMatrix();
            // getWidth() still holds the old size at this point, so the new width is taken from
            // the frame bounds passed in.
            float scaleFactor = (float)(r - l) / drawable.getIntrinsicWidth();
            // The scale is uniform with pivot (0, 0): a 200px-wide image in a 400px-wide frame
            // gets factor 2, so its height doubles too.
            matrix.setScale(scaleFactor, scaleFactor, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
