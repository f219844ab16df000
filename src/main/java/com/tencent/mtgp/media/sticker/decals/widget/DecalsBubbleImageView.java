/*
 * Shows a bubble sticker background from an image URL. setImageUrl records the URL as the latest
 * one and sets a drawable at once: a cached bitmap when the loader has one, otherwise a
 * placeholder made of a background colour with a foreground selector. In the second case a
 * background load starts; its result is posted to the UI thread and shown only if the URL is still
 * the latest.
 */
package com.tencent.mtgp.media.sticker.decals.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.ui.widget.drawable.BackgroundDrawable;
import com.tencent.bible.ui.widget.image.ImageLoaderUtils;
import com.tencent.mtgp.media.R;

/**
 * 气泡贴纸的背景图片，直接设图片即可
 */
public class DecalsBubbleImageView extends ImageView {

    /**
     * The latest requested URL; late loads for older URLs are dropped by comparing against it.
     */
    private String mBubblePic;

    public DecalsBubbleImageView(Context context) {
        super(context);
    }

    public DecalsBubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecalsBubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String bubblePic) {
        mBubblePic = bubblePic;
        setImageDrawable(createImageDrawable(bubblePic));
    }

    private Drawable createImageDrawable(final String bubblePic) {
        Drawable drawable = null;
        if (ImageLoaderUtils.isBitmapCached(getContext(), bubblePic)) {
            // Requests a 320x320 bitmap (640/2 on each side).
            Bitmap bitmap = ImageLoaderUtils.getBitmap(getContext(), bubblePic, 640/2, 640/2);
            drawable = new BitmapDrawable(getContext().getResources(), bitmap);
        } else {
            EmptyBitmapListener listener = new EmptyBitmapListener() {
                public void onBitmapLoaded(final Bitmap bitmap) {
                    post(new Runnable() {
                        public void run() {
                            // Dropping a stale result keeps a slow earlier load from overwriting a
                            // newer image.
                            if (TextUtils.equals(bubblePic, mBubblePic)) {
                                setImageDrawable(new BitmapDrawable(ComponentContext.getAppContext().getResources(), bitmap));
                            }
                        }
                    });
                }
            };

            ImageLoaderUtils.loadBitmap(ComponentContext.getAppContext(), bubblePic, listener);
        }
        // Reached when the bitmap was not cached; the placeholder stays until the load delivers.
        if (drawable == null) {
            Resources res = ComponentContext.getAppContext().getResources();
            BackgroundDrawable drawable1 = new BackgroundDrawable(res.getColor(R.color.CT1));
            drawable1.setForegroundDrawable(res.getDrawable(R.drawable.selector_imageview_foreground));
            drawable = drawable1;
        }
        return drawable;
    }

    /**
     * No-op listener base; the anonymous subclass overrides only onBitmapLoaded, so a failed load
     * leaves the placeholder in place.
     */
    static class EmptyBitmapListener implements ImageLoaderUtils.LoadBitmapListener {
        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
        }

        @Override
        public void onLoadFailed() {
        }
    }
}
