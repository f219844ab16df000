/*
 * Animates a view's translationY to a target value using one reused ObjectAnimator. While an
 * animation runs, further requests are ignored, and the method returns false so callers can tell.
 */
package com.tencent.mtgp.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewTransferYAnimatorHelper {
    private View targetView;

    private ObjectAnimator animator;

    private int duration = 250;

    /**
     * This is set when an animation starts and cleared by the listener on end or cancel. While it
     * is true, translateTo refuses new targets.
     */
    private volatile boolean animating;

    public ViewTransferYAnimatorHelper(View target, int duration) {
        targetView = target;
        this.duration = duration;
    }

    /**
     * 在Y轴方向上平移到坐标y，动画进行中则忽略
     */
    public boolean translateTo(int y) {
        if (!animating) {
            // The animator is built once, on first use, and then reused with new values.
            if (animator == null) {
                animator = new ObjectAnimator();
                animator.setDuration(duration);
                animator.addListener(animatorListener);
                animator.setProperty(View.TRANSLATION_Y);
                animator.setTarget(targetView);
            }
            // With a single value, the animator runs from the view's current translationY to y.
            animator.setFloatValues(y);
            animator.start();
            animating = true;
            return true;
        }
        return false;
    }

    private Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
        }
    };

}
