/*
 * Helpers for Android views: visibility changes run on the UI thread, recursive enabled and
 * clickable flags, a larger touch area through the parent's TouchDelegate, typed view lookup and
 * replacing a view in its parent.
 */
package com.tencent.mtgp.app.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

/**
 * View utils methods.
 *
 */
public class ViewUtils {
    /**
     * show, hide and makeInvisible accept null and do nothing; the visibility is set only when it
     * differs, on the UI thread.
     */
    public static void show(final View just4show) {
        if (null != just4show) {
            postToUiThread(just4show, new Runnable() {
                @Override
                public void run() {
                    if (just4show.getVisibility() != View.VISIBLE) {
                        just4show.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public static void hide(final View just4hide) {
        if (null != just4hide) {
            postToUiThread(just4hide, new Runnable() {
                @Override
                public void run() {
                    if (just4hide.getVisibility() != View.GONE) {
                        just4hide.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public static void makeInvisible(final View just4invisible) {
        if (null != just4invisible) {
            postToUiThread(just4invisible, new Runnable() {
                @Override
                public void run() {
                    if (just4invisible.getVisibility() != View.INVISIBLE) {
                        just4invisible.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * With an Activity context, runOnUiThread runs the task at once when already on the UI thread;
     * any other context, such as a wrapper, goes through View.post and runs later.
     */
    private static void postToUiThread(final View container, final Runnable runnable) {
        if (null != container) {
            Context context = container.getContext();
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(runnable);
            } else {
                container.post(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                });
            }
        }
    }

    /**
     * Sets the flag on the root first, then depth-first on every descendant.
     */
    public static void setEnabledRecursive(@NonNull View root, boolean enabled) {
        root.setEnabled(enabled);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                setEnabledRecursive(((ViewGroup) root).getChildAt(i), enabled);
            }
        }
    }

    public static void setClickableRecursive(@NonNull View root, boolean clickable) {
        root.setClickable(clickable);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                setClickableRecursive(((ViewGroup) root).getChildAt(i), clickable);
            }
        }
    }

    /**
     * 拓展可以响应点击事件的区域
     */
    public static void expandClickArea(final View view, final int top, final int bottom, final int left, final int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Runs in a runnable posted to the parent rather than at call time, when the view
                // may not be laid out yet. Example: hit rect (10,10)-(50,50) with top 5, bottom 5,
                // left 8, right 8 becomes (2,5)-(58,55).
                final Rect rect = new Rect();
                view.setEnabled(true);
                view.getHitRect(rect);
                rect.top -= top;
                rect.bottom += bottom;
                rect.left -= left;
                rect.right += right;
                // A parent holds one TouchDelegate, so expanding a second child of the same parent
                // replaces the first child's expansion.
                final TouchDelegate tdf = new TouchDelegate(rect, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(tdf);
                }
            }
        });
    }

    /**
     * The cast is unchecked: a wrong type fails with ClassCastException where the caller assigns
     * the result.
     */
    public static <T extends View> T findView(View parent, int viewId) {
        return parent == null ? null : (T) parent.findViewById(viewId);
    }

    /**
     * Does nothing if either view is null or the old view has no parent; the replacement takes the
     * old view's index and, when keepLayoutParams is set or it has none, its layout params.
     */
    public static void replaceView(View old, View replacement, boolean keepLayoutParams) {
        if (old == null || old.getParent() == null || replacement == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) old.getParent();
        int index = parent.indexOfChild(old);
        parent.removeView(old);
        if (keepLayoutParams || replacement.getLayoutParams() == null) {
            replacement.setLayoutParams(old.getLayoutParams());
        }
        parent.addView(replacement, index);
    }
}
