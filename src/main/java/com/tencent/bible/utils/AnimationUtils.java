/*
 * Holds shared interpolators for animations.
 */
package com.tencent.bible.utils;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class AnimationUtils {

    /**
     * 常用缓动曲线（同CSS的ease系列三次贝塞尔曲线）
     */
    public static class EasingsConstants {
        /**
         * Cubic Bezier curve from (0,0) to (1,1) with control points (0,0) and (0.58,1), so it
         * starts fast and slows at the end.
         */
        public static final Interpolator EASE_OUT = new PathInterpolator(0f, 0f, 0.58f, 1f);
    }
}
