/*
 * AsyncImageView subclass whose constructors apply MTGPImageViewLogic.applyImageDefaults to every
 * instance, and whose loadImage forwards a URL to setAsyncImageUrl.
 */
package com.tencent.mtgp.app.base.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.ui.widget.image.AsyncImageView;

/**
 * 应用内统一使用的异步图片控件：带默认图、失败图、按压覆盖图和页面上报参数
 */
public class MTGPAsyncImageView extends AsyncImageView {

    public MTGPAsyncImageView(Context context) {
        super(context);
        init(context);
    }

    public MTGPAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MTGPAsyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // In the layout editor preview the defaults are skipped.
        if (isInEditMode()) {
            return;
        }
        MTGPImageViewLogic.applyImageDefaults(context, this);
    }

    /**
     * 加载url对应的图片
     */
    public void loadImage(String url) {
        setAsyncImageUrl(url);
    }
}
