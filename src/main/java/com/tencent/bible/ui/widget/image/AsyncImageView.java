/*
 * Adds url-based asynchronous loading to ExtendImageView by forwarding every AsyncImageable call
 * to a delegate created in init. Each constructor calls init after super, so the delegate exists
 * before any loading method can run. Default, failure and pressed-overlay images and load
 * parameters are passed to the delegate unchanged.
 */
package com.tencent.bible.ui.widget.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.image.dependence.ImageComponentDependence;
import com.tencent.bible.image.dependence.asyncimage.AsyncImageableImpl;

/**
 * 按url异步加载图片的ImageView，加载逻辑在AsyncImageableImpl中
 */
public class AsyncImageView extends ExtendImageView implements AsyncImageable {

    /**
     * Created for this view by ImageComponentDependence and cast to AsyncImageableImpl; a factory
     * returning another AsyncImageable type makes every constructor throw ClassCastException.
     */
    private AsyncImageableImpl asyncImpl;

    public AsyncImageView(Context context) {
        super(context);
        init();
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        asyncImpl = (AsyncImageableImpl) ImageComponentDependence.createAsyncImageable(this, this);
    }

    /**
     * 加载url对应的图片；url为空时显示默认图
     */
    public void setAsyncImageUrl(String url) {
        // Only delegates; what an empty url shows is decided by AsyncImageableImpl.
        asyncImpl.setAsyncImageUrl(url);
    }

    /**
     * Another name for setAsyncImageUrl, as is setImageUrl below; all three reach the same
     * delegate call.
     */
    public void loadImage(String url) {
        setAsyncImageUrl(url);
    }

    public void setImageUrl(String url) {
        setAsyncImageUrl(url);
    }

    @Override
    public String getAsyncImageUrl() {
        return asyncImpl.getAsyncImageUrl();
    }

    @Override
    public void setAsyncParam(String key, Object value) {
        asyncImpl.setAsyncParam(key, value);
    }

    @Override
    public void setAsyncValues(String param, String... values) {
        asyncImpl.setAsyncValues(param, values);
    }

    @Override
    public void setAsyncImageListener(AsyncImageListener l) {
        asyncImpl.setAsyncImageListener(l);
    }

    @Override
    public int getImageStatus() {
        return asyncImpl.getImageStatus();
    }

    @Override
    public void setAsyncDefaultImage(int resId) {
        asyncImpl.setAsyncDefaultImage(resId);
    }

    @Override
    public void setAsyncDefaultImage(Drawable drawable) {
        asyncImpl.setAsyncDefaultImage(drawable);
    }

    @Override
    public void setAsyncFailImage(int resId) {
        asyncImpl.setAsyncFailImage(resId);
    }

    @Override
    public void setAsyncFailImage(Drawable drawable) {
        asyncImpl.setAsyncFailImage(drawable);
    }

    @Override
    public void setPressedStateOverlay(Drawable drawable) {
        asyncImpl.setPressedStateOverlay(drawable);
    }

    @Override
    public AsyncImageableImpl.AsyncOptions getAsyncOptions() {
        return asyncImpl.getAsyncOptions();
    }
}
