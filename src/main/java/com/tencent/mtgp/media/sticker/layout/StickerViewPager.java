/*
 * ViewPager for the sticker pages. Before it steals a touch for a swipe, it asks a listener
 * whether the touch belongs to page content.
 */
package com.tencent.mtgp.media.sticker.layout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 贴纸图片翻页：触摸落在贴纸上时由监听者处理，不翻页
 */
public class StickerViewPager extends ViewPager {

    /**
     * onInterceptTouchEvent返回true表示触摸由监听者处理，ViewPager不拦截
     */
    public interface OnInterceptTouchEventListener {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }

    private OnInterceptTouchEventListener interceptListener;

    public StickerViewPager(Context context) {
        super(context);
    }

    public StickerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        this.interceptListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the listener claims the event, the pager does not intercept, so the event goes on
        // to the child view. Otherwise the normal swipe detection runs.
        if (interceptListener != null && interceptListener.onInterceptTouchEvent(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
