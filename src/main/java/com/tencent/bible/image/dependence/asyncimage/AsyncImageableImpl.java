/*
 * Drives an ExtendImageView from a url. setAsyncImageUrl asks ImageLoader for the drawable and
 * shows one that comes back at once; otherwise it shows the default image, and the load listener
 * later shows the result or the fail image. Together, status and url decide whether a late
 * callback may act and whether a repeated url is loaded again. Listener events carry owner, so a
 * wrapping view can report itself. The option sizes and any extra params set earlier go with each
 * load.
 */
package com.tencent.bible.image.dependence.asyncimage;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.image.dependence.loader.ImageLoader;
import com.tencent.bible.ui.widget.image.ExtendImageView;

import java.util.HashMap;

/**
 * 异步加载图片的实现：通过ImageLoader加载url，期间显示默认图，失败时显示失败图。
 * 回调只处理当前url的结果，先前url晚到的结果会被忽略
 */
public class AsyncImageableImpl implements AsyncImageable {

    /**
     * status goes from NONE to LOADING on a new url, then to SUCCEED or FAILED; an empty url
     * resets it to NONE.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_SUCCEED = 2;
    public static final int STATUS_FAILED = 3;

    private final ExtendImageView view;
    private final AsyncImageable owner;
    private final AsyncOptions options = new AsyncOptions();
    /**
     * Extra loader tags; each load gets its own copy, so later changes don't reach a load that has
     * already started.
     */
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    private String url;
    private int status = STATUS_NONE;
    private AsyncImageListener listener;
    private Drawable defaultDrawable;
    private int defaultResId;
    private Drawable failDrawable;
    private int failResId;

    private final ImageLoader.ImageLoadListener loadListener = new ImageLoader.ImageLoadListener() {
        @Override
        public void onSuccess(String url, Drawable drawable, ImageLoader.Options options) {
            // Example: set url A, then url B; when A's success arrives, this.url is B, so the
            // result is dropped.
            if (url != null && url.equals(AsyncImageableImpl.this.url)) {
                onLoaded(drawable);
            }
        }

        @Override
        public void onProgress(String url, float progress, ImageLoader.Options options) {
        }

        @Override
        public void onFailure(String url, ImageLoader.Options options) {
            if (url != null && url.equals(AsyncImageableImpl.this.url)) {
                onFailed();
            }
        }
    };

    /**
     * @param view  显示图片的View
     * @param owner 回调给AsyncImageListener的对象
     */
    public AsyncImageableImpl(ExtendImageView view, AsyncImageable owner) {
        this.view = view;
        // A null owner makes this object the one passed to the listener.
        this.owner = owner != null ? owner : this;
    }

    public void setAsyncImageUrl(String url) {
        // An empty or null url clears the current one, so no late callback matches any more, and
        // the default image is shown.
        if (TextUtils.isEmpty(url)) {
            this.url = null;
            options.urls = null;
            status = STATUS_NONE;
            showDefaultImage();
            return;
        }
        // 同一个url正在加载或已加载成功时不重复加载
        if (url.equals(this.url) && (status == STATUS_LOADING || status == STATUS_SUCCEED)) {
            return;
        }
        // Past the check above, e.g. after the same url has failed, the load starts over.
        this.url = url;
        options.urls = new String[]{url};
        status = STATUS_LOADING;
        if (listener != null) {
            listener.onLoadStart(owner);
        }
        // params are passed as null when none were set.
        Drawable drawable = ImageLoader.getInstance(view.getContext()).loadDrawableAsyncWithTags(url, loadListener,
                createLoaderOptions(), params.isEmpty() ? null : new HashMap<String, Object>(params));
        if (drawable != null) {
            onLoaded(drawable);
        } else if (status == STATUS_LOADING) {
            showDefaultImage();
        }
    }

    private ImageLoader.Options createLoaderOptions() {
        ImageLoader.Options loaderOptions = new ImageLoader.Options();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // A size of zero or less falls back to the screen size, e.g. width 0 on a 1080-pixel-wide
        // screen clips to 1080.
        loaderOptions.clipWidth = options.width > 0 ? options.width : dm.widthPixels;
        loaderOptions.clipHeight = options.height > 0 ? options.height : dm.heightPixels;
        loaderOptions.config = options.config;
        loaderOptions.postToMainThread = true;
        loaderOptions.imageProcessor = view.getImageProcessor();
        return loaderOptions;
    }

    private void onLoaded(Drawable drawable) {
        status = STATUS_SUCCEED;
        view.setImageDrawable(drawable);
        if (listener != null) {
            listener.onLoadSuccess(owner);
        }
    }

    private void onFailed() {
        status = STATUS_FAILED;
        // The fail image is chosen in this order: drawable, then resource id, then the default
        // image.
        if (failDrawable != null) {
            view.setImageDrawable(failDrawable);
        } else if (failResId != 0) {
            view.setImageResource(failResId);
        } else {
            showDefaultImage();
        }
        if (listener != null) {
            listener.onLoadFail(owner);
        }
    }

    private void showDefaultImage() {
        if (defaultDrawable != null) {
            view.setImageDrawable(defaultDrawable);
        } else if (defaultResId != 0) {
            view.setImageResource(defaultResId);
        } else {
            // With no default set, the view is cleared so an old image doesn't linger while a new
            // url loads.
            view.setImageDrawable(null);
        }
    }

    @Override
    public void setAsyncParam(String key, Object value) {
        if (key != null) {
            params.put(key, value);
        }
    }

    @Override
    public void setAsyncValues(String param, String... values) {
        if (param != null) {
            params.put(param, values);
        }
    }

    @Override
    public String getAsyncImageUrl() {
        return url;
    }

    @Override
    public void setAsyncImageListener(AsyncImageListener l) {
        this.listener = l;
    }

    @Override
    public int getImageStatus() {
        return status;
    }

    @Override
    public void setAsyncDefaultImage(int resId) {
        defaultResId = resId;
        // Setting one form of the default clears the other; the view updates now unless a loaded
        // image is showing.
        defaultDrawable = null;
        if (status != STATUS_SUCCEED) {
            showDefaultImage();
        }
    }

    @Override
    public void setAsyncDefaultImage(Drawable drawable) {
        defaultDrawable = drawable;
        defaultResId = 0;
        if (status != STATUS_SUCCEED) {
            showDefaultImage();
        }
    }

    @Override
    public void setAsyncFailImage(int resId) {
        failResId = resId;
        // Takes effect only on the next failure.
        failDrawable = null;
    }

    @Override
    public void setAsyncFailImage(Drawable drawable) {
        failDrawable = drawable;
        failResId = 0;
    }

    /**
     * 按下时在图片上显示的覆盖图
     */
    @Override
    public void setPressedStateOverlay(Drawable drawable) {
        if (drawable == null) {
            view.setForeground(null);
            return;
        }
        // The pressed entry must come before the empty-state entry, because StateListDrawable uses
        // the first match; the transparent ColorDrawable shows nothing when not pressed.
        StateListDrawable overlay = new StateListDrawable();
        overlay.addState(new int[]{android.R.attr.state_pressed}, drawable);
        overlay.addState(new int[0], new ColorDrawable(0));
        view.setForeground(overlay);
    }

    @Override
    public AsyncOptions getAsyncOptions() {
        return options;
    }

    /**
     * 加载选项，图片按这里的尺寸解码
     */
    public static class AsyncOptions extends AsyncExtendOptions {

        public void setClipSize(int width, int height) {
            setSize(width, height);
        }

        public void setImageSize(int width, int height) {
            setSize(width, height);
        }
    }
}
