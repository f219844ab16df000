/*
 * Links a toggle button and a focus view so that an ExtendPanelLayout and the soft keyboard take
 * turns on screen. attach installs a click listener that opens whichever of the two is hidden, and
 * a touch listener that closes the panel when a finger lifts on the focus view. showPanel hides
 * the keyboard before showing the panel. showKeyboard requests focus and the keyboard before
 * hiding the panel. Every switch is reported to the optional SwitchClickListener.
 */
package com.tencent.mtgp.app.base.widget.comment.kpswitch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 处理扩展面板和软键盘之间的切换
 */
public class CommentSwitchConflictUtil {

    /**
     * 切换按钮被点击
     */
    public interface SwitchClickListener {
        /**
         * @param switchToPanel true 切换到扩展面板，false 切换到软键盘
         */
        void onClickSwitch(boolean switchToPanel);
    }

    private CommentSwitchConflictUtil() {
    }

    /**
     * 绑定切换按钮：点击时在扩展面板和软键盘之间切换；点击输入框时收起扩展面板
     */
    public static void attach(final ExtendPanelLayout panel, final View switchButton, final View focusView, final SwitchClickListener listener) {
        if (switchButton != null) {
            switchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The direction depends on the panel's current visibility: a visible panel
                    // means the user is switching back to the keyboard.
                    boolean switchToPanel = !panel.isPanelVisible();
                    if (switchToPanel) {
                        showPanel(panel, focusView);
                    } else {
                        showKeyboard(panel, focusView);
                    }
                    if (listener != null) {
                        listener.onClickSwitch(switchToPanel);
                    }
                }
            });
        }
        if (focusView != null) {
            focusView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This reacts only to finger up while the panel is visible, and tells the
                    // listener false, as if the button had chosen the keyboard.
                    if (event.getAction() == MotionEvent.ACTION_UP && panel.isPanelVisible()) {
                        panel.hide();
                        if (listener != null) {
                            listener.onClickSwitch(false);
                        }
                    }
                    // Returning false leaves the event to the view's own touch handling, so it
                    // still runs after the panel is hidden.
                    return false;
                }
            });
        }
    }

    public static void showPanel(ExtendPanelLayout panel, View focusView) {
        if (focusView != null) {
            // The keyboard is hidden first, so the panel and the keyboard never occupy the screen
            // together.
            hideSoftInput(focusView);
        }
        panel.show();
    }

    public static void showKeyboard(ExtendPanelLayout panel, View focusView) {
        if (focusView != null) {
            focusView.requestFocus();
            InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(focusView, 0);
            }
        }
        panel.hide();
    }

    public static void hidePanel(ExtendPanelLayout panel) {
        if (panel != null) {
            panel.hide();
        }
    }

    private static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
