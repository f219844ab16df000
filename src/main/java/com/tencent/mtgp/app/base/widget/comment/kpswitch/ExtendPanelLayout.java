/*
 * LinearLayout whose visibility marks the panel as shown or hidden. SoftKeyboardStateHelper
 * reports keyboard changes through onKeyboardStateChanged. That method records the latest keyboard
 * height and resizes the panel to it. It also raises hideRequested when the keyboard opens over a
 * visible panel; show and hide clear the flag.
 */
package com.tencent.mtgp.app.base.widget.comment.kpswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 与软键盘互相切换的扩展面板(如表情面板)。键盘弹出时记录键盘高度，面板按此高度显示，切换时页面不跳动。
 */
public class ExtendPanelLayout extends LinearLayout {

    /**
     * Stays 0 until a keyboard with a positive height is reported; it is changed only on opening
     * and is not reset on closing.
     */
    private int keyboardHeight;
    private boolean keyboardShowing;
    private boolean hideRequested;

    public ExtendPanelLayout(Context context) {
        super(context);
    }

    public ExtendPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isPanelVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * @return 最近一次弹出的软键盘高度(px)，尚未弹出过时为0
     */
    public int getIMMsoftHeght() {
        return keyboardHeight;
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * 面板在键盘弹出时仍可见，需要隐藏
     */
    public boolean needsHide() {
        return hideRequested;
    }

    public void show() {
        hideRequested = false;
        setVisibility(VISIBLE);
    }

    public void hide() {
        hideRequested = false;
        setVisibility(GONE);
    }

    /**
     * 软键盘状态变化，由SoftKeyboardStateHelper通知
     */
    void onKeyboardStateChanged(boolean showing, int height) {
        keyboardShowing = showing;
        if (showing) {
            // Layout params are rewritten only when the height changes. A panel with no params yet
            // keeps its size, but the new height is still stored.
            if (height > 0 && height != keyboardHeight) {
                keyboardHeight = height;
                ViewGroup.LayoutParams params = getLayoutParams();
                if (params != null) {
                    params.height = height;
                    setLayoutParams(params);
                }
            }
            // Closing events never touch this flag, so it keeps whatever value the last opening or
            // show/hide set.
            hideRequested = isPanelVisible();
        }
    }
}
