/*
 * Abstract decoded image that the memory cache sizes by getSize, drops once isValid turns false,
 * and hands out through createDrawable.
 */
package com.tencent.bible.image.dependence.loader.image;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 内存缓存中的一张解码后的图片
 */
public abstract class Image {

    /**
     * @return 占用的内存字节数
     */
    public abstract int getSize();

    /**
     * @return 图片是否还能使用（位图未被回收）
     */
    public abstract boolean isValid();

    /**
     * @return 是否需要由ImageTracker跟踪回收
     */
    public boolean shouldTrack() {
        // Defaults to true; subclasses override this to opt out.
        return true;
    }

    /**
     * 每次返回新的Drawable，调用者对它的修改（如颜色滤镜）不会影响其他使用者
     */
    public abstract Drawable createDrawable(Resources resources);
}
