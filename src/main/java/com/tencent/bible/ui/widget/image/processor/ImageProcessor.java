package com.tencent.bible.ui.widget.image.processor;

import android.graphics.drawable.Drawable;

/**
 * 图片加载完成、显示之前对图片做的处理
 */
public abstract class ImageProcessor {

    /**
     * @return 处理后的图片，可以是传入的同一个对象
     */
    public abstract Drawable process(Drawable drawable);
}
