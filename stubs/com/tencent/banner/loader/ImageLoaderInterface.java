package com.tencent.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for ImageLoaderInterface of the banner library: makes the view of one page and shows
 * one image object in it.
 */
public interface ImageLoaderInterface {
    void displayImage(Context context, Object path, View view);

    View createImageView(Context context);
}
