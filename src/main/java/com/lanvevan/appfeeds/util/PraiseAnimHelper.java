/*
 * Plays a 200 ms pulse on a view, scaling X and Y together from 1.0 up to 1.4 and back to 1.0.
 */
package com.lanvevan.appfeeds.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class PraiseAnimHelper {

    public static void playPraiseAnimation(View v) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(v, View.SCALE_X, 1.0f, 1.4f, 1.0f))
                .with(ObjectAnimator.ofFloat(v, View.SCALE_Y, 1.0f, 1.4f, 1.0f));
        animatorSet.setDuration(200);
        animatorSet.start();
    }

}
