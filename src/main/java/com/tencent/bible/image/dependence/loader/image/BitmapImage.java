/*
 * Image backed by a single Bitmap: its size is the pixel buffer's bytes, it stays valid until the
 * bitmap is recycled, and every drawable it creates wraps that same bitmap.
 */
package com.tencent.bible.image.dependence.loader.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 由一张Bitmap构成的图片
 */
public class BitmapImage extends Image {

    private final Bitmap bitmap;

    public BitmapImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int getSize() {
        // For example, 100 rows of 400 bytes count as 40000.
        return bitmap != null ? bitmap.getRowBytes() * bitmap.getHeight() : 0;
    }

    @Override
    public boolean isValid() {
        return bitmap != null && !bitmap.isRecycled();
    }

    @Override
    public Drawable createDrawable(Resources resources) {
        return new BitmapDrawable(resources, bitmap);
    }
}
