/*
 * Activity base class that wraps its own content in a SwipeBackLayout, so the user can swipe the
 * activity away from the left edge.
 */
package com.tencent.bible.ui.widget.swipeback.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.tencent.bible.ui.widget.swipeback.SwipeBackLayout;

/**
 * 可从左边缘滑动返回的Activity
 */
public class SwipeBackActivity extends FragmentActivity {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 窗口背景交给内容，滑动时露出下面的页面
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The layout exists from onCreate on, so a subclass can call getSwipeBackLayout or
        // setSwipeBackEnable in its own onCreate after the super call.
        swipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate, so the content that method set up is what gets moved
        // into the layout.
        swipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    /**
     * Same as setSwipeBackEnable.
     */
    public void setSwipeBackEnabled(boolean enable) {
        setSwipeBackEnable(enable);
    }
}
