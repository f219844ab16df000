/*
 * Contract for an image view that loads its picture asynchronously. Callers set load parameters,
 * default, fail and pressed images, and a listener that hears start, success and failure. They can
 * read back the image URL, status and options. AsyncExtendOptions holds per-load settings: width
 * and height start at -1, caching and animation are on, grayscale is off, and the bitmap config
 * defaults to RGB_565.
 */
package com.tencent.bible.image.dependence;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

public interface AsyncImageable {
    void setAsyncParam(String key, Object value);
    void setAsyncValues(String param, String... values);

    String getAsyncImageUrl();

    interface AsyncImageListener {
        void onLoadStart(AsyncImageable view);
        void onLoadSuccess(AsyncImageable view);
        void onLoadFail(AsyncImageable view);
    }

    void setAsyncImageListener(AsyncImageable.AsyncImageListener l);

    int getImageStatus();

    void setAsyncDefaultImage(int resId);

    void setAsyncDefaultImage(Drawable resId);

    void setAsyncFailImage(int resId);

    void setAsyncFailImage(Drawable resId);

    void setPressedStateOverlay(Drawable resId);

    AsyncExtendOptions getAsyncOptions();

    class AsyncExtendOptions {
        /**
         * Static default bitmap configuration.
         */
        public static final Bitmap.Config defaultConfig = Bitmap.Config.RGB_565;

        public String[] urls;

        public int width = -1;

        public int height = -1;

        public boolean cacheable = true;

        public Bitmap.Config config = defaultConfig;

        public boolean animate = true;

        public boolean grayscale = false;

        public Animation inAnimation = null;

        public Animation outAnimation = null;

        public boolean memoryCache = true;

        public void setAnimate(boolean animate) {
            if (this.animate != animate) {
                this.animate = animate;
            }
        }

        public void setSize(int width, int height) {
            // onSizeChanged fires only when width or height actually differs. Setting the same
            // size twice is a no-op.
            if (this.width != width || this.height != height) {
                this.width = width;
                this.height = height;
                onSizeChanged(width, height);
            }
        }

        /**
         * This hook is empty here and runs after both fields are already updated, so subclasses
         * can override it to react to the new size.
         */
        protected void onSizeChanged(int width, int height) {
        }
    }
}
