/*
 * Meant to be called from a layout's measure step with the measured size. It remembers the
 * previous height and, when the height drops by more than 100dp, hides the first visible
 * ExtendPanelLayout under the root view. The panel is found by a depth-first search and cached
 * after the first hit.
 */
package com.tencent.mtgp.app.base.widget.comment.kpswitch;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在包含扩展面板的布局测量前调用：布局高度因软键盘弹出而变小时，隐藏仍可见的扩展面板，避免面板和键盘同时占位
 */
public class SoftKeybordLayoutHandler {

    private final View targetRootView;
    private final int minKeyboardHeight;
    /**
     * -1 means no measure has been seen yet; the first call only records the height.
     */
    private int oldHeight = -1;
    private ExtendPanelLayout panelLayout;

    public SoftKeybordLayoutHandler(View rootView) {
        this.targetRootView = rootView;
        this.minKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                rootView.getResources().getDisplayMetrics());
    }

    public void handleMeasure(int width, int height) {
        if (oldHeight < 0) {
            oldHeight = height;
            return;
        }
        // Example: 1800px then 1000px gives an offset of 800px, above the threshold, so the panel
        // is hidden. A growing height gives a negative offset and does nothing.
        int offset = oldHeight - height;
        oldHeight = height;
        if (offset > minKeyboardHeight) {
            // 高度变小：软键盘弹出
            ExtendPanelLayout panel = getPanelLayout(targetRootView);
            if (panel != null && panel.isPanelVisible()) {
                panel.hide();
            }
        }
    }

    private ExtendPanelLayout getPanelLayout(View view) {
        // The cache is set only when the visited view is itself a panel, so the first match deep
        // in the tree is cached by the recursive call that reaches it.
        if (panelLayout != null) {
            return panelLayout;
        }
        if (view instanceof ExtendPanelLayout) {
            panelLayout = (ExtendPanelLayout) view;
            return panelLayout;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExtendPanelLayout found = getPanelLayout(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
