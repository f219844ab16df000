/*
 * Guesses whether the soft keyboard is up by comparing the decor view's height with the bottom of
 * the window's visible frame.
 */
package com.tencent.mtgp.app.base.widget.comment.kpswitch;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

/**
 * 评论输入相关的界面判断
 */
public class CommentViewUtil {

    private CommentViewUtil() {
    }

    /**
     * 软键盘是否正在显示：页面可见区域比窗口小出超过100dp时认为键盘弹出
     */
    public static boolean isSoftInputShowing(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // Example: a decor height of 1920px and a visible bottom of 1100px give 820px, above 100dp
        // (300px at density 3), so the result is true.
        int heightDiff = decorView.getHeight() - visible.bottom;
        int threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                activity.getResources().getDisplayMetrics());
        return heightDiff > threshold;
    }
}
