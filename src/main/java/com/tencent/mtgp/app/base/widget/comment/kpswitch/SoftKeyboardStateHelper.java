/*
 * Listens to global layout passes of a root view and turns changes in its visible frame into
 * keyboard opened and closed events. Each pass compares the root view's height with the visible
 * bottom. Crossing the 100dp threshold flips keyboardOpened, then updates the optional panel, then
 * the registered listeners. The constructor registers the layout listener, so release must be
 * called to stop listening.
 */
package com.tencent.mtgp.app.base.widget.comment.kpswitch;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过根View可见区域的变化判断软键盘的弹出和收起
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int softKeybordHeight);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<SoftKeyboardStateListener>();
    private final View rootView;
    private final ExtendPanelLayout panel;
    private final int minKeyboardHeight;
    /**
     * Makes events edge-triggered: repeated layout passes with the keyboard still up do not fire
     * onSoftKeyboardOpened again.
     */
    private boolean keyboardOpened;

    public SoftKeyboardStateHelper(View rootView, ExtendPanelLayout panel) {
        this.rootView = rootView;
        this.panel = panel;
        // 可见区域缩小超过100dp才认为是软键盘
        this.minKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                rootView.getResources().getDisplayMetrics());
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // Example: a root height of 1920px and a visible bottom of 1080px give 840px, which is
        // reported as the keyboard height.
        int heightDiff = rootView.getRootView().getHeight() - visible.bottom;
        if (!keyboardOpened && heightDiff > minKeyboardHeight) {
            keyboardOpened = true;
            // The panel is updated before the listeners, so its stored keyboard height is already
            // current when they run.
            if (panel != null) {
                panel.onKeyboardStateChanged(true, heightDiff);
            }
            notifyOpened(heightDiff);
        } else if (keyboardOpened && heightDiff < minKeyboardHeight) {
            keyboardOpened = false;
            if (panel != null) {
                panel.onKeyboardStateChanged(false, 0);
            }
            notifyClosed();
        }
    }

    public boolean isSoftKeyboardOpened() {
        return keyboardOpened;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 停止监听布局变化并清除所有监听者
     */
    public void release() {
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        listeners.clear();
    }

    private void notifyOpened(int height) {
        // Iterating over a copy lets listeners add or remove themselves during the callback.
        for (SoftKeyboardStateListener listener : new ArrayList<SoftKeyboardStateListener>(listeners)) {
            listener.onSoftKeyboardOpened(height);
        }
    }

    private void notifyClosed() {
        for (SoftKeyboardStateListener listener : new ArrayList<SoftKeyboardStateListener>(listeners)) {
            listener.onSoftKeyboardClosed();
        }
    }
}
