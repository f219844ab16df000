/*
 * Shows an image in a PhotoView with a progress bar while it loads. loadImage first puts a 300x300
 * cached thumbnail on screen if the loader already holds one, then asks the loader for the full
 * image. If the loader returns a drawable at once, it is shown directly. Otherwise the result
 * arrives later through ImageLoadCallback, which holds the views only weakly and remembers the
 * latest requested URL, so a late result for an earlier URL does not replace the current image.
 */
package com.lanvevan.appfeeds.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.tencent.bible.image.dependence.loader.ImageLoader;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.media.photo.library.PhotoView;

import java.lang.ref.WeakReference;

public class ImageLoaderHelper {

    static final String TAG = ImageLoaderHelper.class.getSimpleName();
    /**
     * Both start at -1 and are passed as the clip size of the full-image request.
     */
    private int targetWidth = -1;
    private int targetHeight = -1;
    private PhotoView photoView;
    private ProgressBar progressBar;
    private ImageLoadCallback loadCallback;

    public ImageLoaderHelper(PhotoView photoView, ProgressBar progressBar) {
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.loadCallback = new ImageLoadCallback(photoView, progressBar);
    }

    public void loadImage(String imageUrl, String cacheUrl) {
        // A null imageUrl does nothing at all: the progress bar and the thumbnail are left
        // untouched.
        if (imageUrl != null) {
            // Set before the request is issued, so a callback that fires for this URL already
            // matches currentUrl.
            this.loadCallback.setCurrentUrl(imageUrl);
            ImageLoader.Options opt = new ImageLoader.Options();
            opt.imageType = 0;
            opt.clipWidth = targetWidth;
            opt.clipHeight = targetHeight;
            ViewUtils.show(progressBar);

            DLog.debug(TAG, "loadImage url:" + imageUrl + ", cacheUrl:" + cacheUrl);
            ImageLoader loader = ImageLoader.getInstance(photoView.getContext());

            // show the cached thumbnail first while the full image is loading
            ImageLoader.Options optCache = new ImageLoader.Options();
            optCache.clipWidth = 300;
            optCache.clipHeight = 300;
            // The thumbnail is looked up with the same 300x300 clip options it is loaded with, so
            // the check and the load agree.
            if (loader.hasCachedDrawable(cacheUrl, optCache)) {
                Drawable cachedDrawable = loader.loadDrawable(cacheUrl, optCache);
                DLog.debug(TAG, "drawable:" + cachedDrawable);
                photoView.setImageDrawable(cachedDrawable);
            }

            Drawable drawable = loader.loadDrawableAsync(imageUrl, loadCallback, opt);
            // A non-null return is shown at once and ends the loading state here. A null return
            // leaves the progress bar up until onSuccess or onFailure hides it.
            if (drawable != null) {
                photoView.setImageDrawable(drawable);
                ViewUtils.hide(progressBar);
            }
        }
    }

    private static class ImageLoadCallback implements ImageLoader.ImageLoadListener {

        private WeakReference<PhotoView> photoViewRef;
        private WeakReference<ProgressBar> progressBarRef;
        private Handler handler = new Handler(Looper.getMainLooper());
        private String currentUrl;

        public ImageLoadCallback(PhotoView photoView, ProgressBar progressBar) {
            this.photoViewRef = new WeakReference<>(photoView);
            this.progressBarRef = new WeakReference<>(progressBar);
        }

        public void setCurrentUrl(String url) {
            this.currentUrl = url;
        }

        @Override
        public void onSuccess(final String url, final Drawable drawable, ImageLoader.Options opt) {
            LogUtil.debug(TAG, "onImageLoaded:" + url);
            ProgressBar progressBar = progressBarRef.get();
            final PhotoView photoView = photoViewRef.get();
            // Nothing is done if either view has been collected. When the URL is stale, the image
            // is skipped but the progress bar is still hidden.
            if (progressBar != null && photoView != null) {
                if (url.equals(currentUrl)) {
                    // The drawable is set through a main-looper handler, so the view is touched on
                    // the UI thread whichever thread calls onSuccess.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            photoView.setImageDrawable(drawable);
                        }
                    });
                }
                ViewUtils.hide(progressBar);
            }
        }

        @Override
        public void onFailure(String url, ImageLoader.Options opt) {
            LogUtil.debug(TAG, "onImageFailed: " + url);
            ProgressBar progressBar = progressBarRef.get();
            if (progressBar != null) {
                ViewUtils.hide(progressBar);
            }
        }

        @Override
        public void onProgress(String url, float progress, ImageLoader.Options options) {
        }
    }

}
