/*
 * Tints images by installing an image processor that sets a color-matrix filter on bitmap
 * drawables, or removes the processor when apply is false. Drawables of any other type pass
 * through unchanged. The processor is shared through a static weak reference and is rebuilt
 * whenever it has been collected.
 */
package com.lanvevan.appfeeds.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.bible.ui.widget.image.processor.ImageProcessor;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;

import java.lang.ref.WeakReference;

public class ThemeColorFilterHelper {

    /**
     * Keeps every channel and alpha as they are, and adds 38, 29 and 10 to red, green and blue: a
     * pixel of (100,100,100) becomes (138,129,110).
     */
    private static final float[] colorMatrixValues = new float[]{
            1, 0, 0, 0, 38,
            0, 1, 0, 0, 29,
            0, 0, 1, 0, 10,
            0, 0, 0, 1, 0
    };

    private static ColorMatrix colorMatrix = new ColorMatrix(colorMatrixValues);
    private static WeakReference<ImageProcessor> processorRef;

    public static void applyThemeColorFilter(MTGPAsyncImageView imageView, boolean apply) {
        if (apply) {
            if (processorRef == null || processorRef.get() == null) {
                processorRef = new WeakReference<>(new ImageProcessor() {
                    @Override
                    public Drawable process(Drawable drawable) {
                        if (drawable instanceof BitmapDrawable) {
                            ((BitmapDrawable) drawable).getPaint()
                                    .setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        }
                        return drawable;
                    }
                });
            }
            imageView.setImageProcessor(processorRef.get());
        } else {
            imageView.setImageProcessor(null);
        }
    }
}
