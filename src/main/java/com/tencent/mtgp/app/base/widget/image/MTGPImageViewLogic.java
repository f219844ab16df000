/*
 * Static helper that gives an AsyncImageable a flat background-colour placeholder and failure
 * image, a pressed-state foreground, and a page id parameter for reporting. The page id is looked
 * up from the current activity at the moment the defaults are applied.
 */
package com.tencent.mtgp.app.base.widget.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import com.tencent.bible.app.AppActivityManager;
import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.foundataion.R;

public class MTGPImageViewLogic {
    
    /**
     * Private, so the class only holds static methods.
     */
    private MTGPImageViewLogic() {
        
    }

    /**
     * 设置异步加载默认图片、加载失败时图片和覆盖图，并添加参数到上报
     * 
     * @param context 用于获得图片资源
     */
    public static void applyImageDefaults(Context context, AsyncImageable imageView) {
        // A null imageView makes the call a no-op; context must not be null, because its resources
        // are read first.
        if (imageView != null){
            Resources res = context.getResources();
            // 默认图片和失败图片使用默认背景色
            ColorDrawable defaultDrawable = new ColorDrawable(res.getColor(R.color.bg_default_image));
            // One ColorDrawable instance serves as both the placeholder and the failure image.
            imageView.setAsyncDefaultImage(defaultDrawable);
            imageView.setAsyncFailImage(defaultDrawable);
            imageView.setPressedStateOverlay(res.getDrawable(R.drawable.selector_imageview_foreground));

            // The page id falls back in order: the CommonControlActivity's non-empty getPageId,
            // else the activity's class name, else "unknow" when there is no current activity.
            String currentPageId = "unknow";
            Activity currentActivity = AppActivityManager.getInstance(context).getCurrentActivity();
            if (currentActivity != null) {
                if (currentActivity instanceof CommonControlActivity) {
                    String fName = ((CommonControlActivity)currentActivity).getPageId();
                    if (TextUtils.isEmpty(fName)) {
                        currentPageId = currentActivity.getClass().getName();
                    } else {
                        currentPageId = fName;
                    }
                } else {
                    currentPageId = currentActivity.getClass().getName();
                }
            }

            // 添加上报参数
            imageView.setAsyncParam("__rpt_params_page_id__", currentPageId);
        }
    }

}
