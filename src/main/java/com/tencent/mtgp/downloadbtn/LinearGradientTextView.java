/*
 * Text view that draws its text with a horizontal linear-gradient shader. The shader is shifted
 * sideways by a translation applied on each draw. The gradient spans a band as wide as the parent,
 * placed to the left of the view. It exists only once both the parent width and this view's
 * measured width are known, and only if setParentWidth has created the matrix. When it is disabled
 * or missing, the text draws without a shader.
 */
package com.tencent.mtgp.downloadbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带平移渐变动画的TextView
 */
public class LinearGradientTextView extends TextView {
    private LinearGradient gradient;
    private int parentWidth;
    private int viewWidth;
    private Paint paint;
    private Matrix matrix;
    /**
     * This is the horizontal shift in pixels, applied to the gradient's local matrix in onDraw.
     */
    private int translate;
    private boolean gradientEnabled;
    public LinearGradientTextView(Context context) {
        this(context, null);
    }

    public LinearGradientTextView(Context context,
                                  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        parentWidth = 0;
        translate = 0;
        gradientEnabled = true;
        paint = getPaint();
    }

    /**
     * Only stores the value, which takes effect on the next onDraw. Nothing here asks for a
     * redraw.
     */
    public void setTranslate(int translate) {
      this.translate = translate;
    }

    /**
     * The only place the matrix is created, so the gradient never draws until this has been called
     * once.
     */
    public void setParentWidth(int width) {
        this.parentWidth = width;
        matrix = new Matrix();
        updateShader();
    }

    public void setGradientEnabled(boolean enabled) {
        gradientEnabled = enabled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Because updateShader needs both widths, calling setParentWidth before or after layout
        // gives the same result.
        this.viewWidth = getMeasuredWidth();
        updateShader();

    }

    private void updateShader(){
        if (parentWidth > 0 && viewWidth > 0) {
            // The band is parentWidth wide and ends at (viewWidth - parentWidth) / 2. For example,
            // parentWidth 300 and viewWidth 100 give x from -400 to -100, and CLAMP extends the
            // edge colors beyond that range.
            gradient = new LinearGradient(-parentWidth + (viewWidth - parentWidth) / 2, 0,
                (viewWidth - parentWidth) / 2, 0, new int[]{Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE}, new float[]{0, 0.5f,
                0.51f, 1}, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All three conditions must hold. A gradient from a size change before setParentWidth
        // stays unused until the matrix exists.
        if (gradient != null && matrix != null && gradientEnabled) {
            matrix.setTranslate(translate, 0);
          gradient.setLocalMatrix(matrix);
            paint.setShader(gradient);
        } else {
            // This clears the shader; it is set again on the next draw with the gradient
            // enabled.
            paint.setShader(null);

        }
        super.onDraw(canvas);
    }
}
