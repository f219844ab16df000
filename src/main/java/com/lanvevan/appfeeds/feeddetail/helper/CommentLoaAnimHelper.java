/*
 * Flashes a comment row's background from one color to another and back, then restores its normal
 * selector background. Animating the backgroundColor property replaces the view's background
 * drawable, so the listener puts comment_item_selector back whether the set ends or is cancelled.
 */
package com.lanvevan.appfeeds.feeddetail.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.lanvevan.appfeeds.R;

public class CommentLoaAnimHelper {

    /**
     * Static-only; the private constructor blocks instances.
     */
    private CommentLoaAnimHelper() {
    }

    public static void playCommentHighlight(@NonNull final View targetView, @NonNull Context context) {
        // Null arguments return with no animation, despite the @NonNull hints.
        if (targetView == null || context == null) {
            return;
        }

        AnimatorSet commentHighlightSet = new AnimatorSet();
        ObjectAnimator beginIncrement = ObjectAnimator.ofInt(targetView, "backgroundColor", context.getResources().getColor(R.color.C0), context.getResources().getColor(R.color.C10));
        beginIncrement.setEvaluator(new ArgbEvaluator());
        beginIncrement.setDuration(100);
        beginIncrement.setStartDelay(300);

        ObjectAnimator backIncrement = ObjectAnimator.ofInt(targetView, "backgroundColor", context.getResources().getColor(R.color.C10), context.getResources().getColor(R.color.C5));
        // ArgbEvaluator interpolates each color channel separately, whereas plain int
        // interpolation of packed colors would pass through unrelated hues.
        backIncrement.setEvaluator(new ArgbEvaluator());
        backIncrement.setDuration(400);

        ObjectAnimator backIncrement_2 = ObjectAnimator.ofInt(targetView, "backgroundColor", context.getResources().getColor(R.color.C5), context.getResources().getColor(R.color.C10));
        backIncrement_2.setEvaluator(new ArgbEvaluator());
        backIncrement_2.setDuration(300);

        // Only backIncrement and backIncrement_2 are in the set: C10 to C5 over 400 ms, then C5
        // back to C10 over 300 ms, about 700 ms in all.
        commentHighlightSet.play(backIncrement).before(backIncrement_2);
        commentHighlightSet.start();

        commentHighlightSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Undoes the flat color left by the animator so the row regains its pressed-state
                // background.
                targetView.setBackgroundResource(R.drawable.comment_item_selector);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                targetView.setBackgroundResource(R.drawable.comment_item_selector);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
