/*
 * Turns two-finger touch events into rotation callbacks for the listener. When exactly two
 * pointers are present, a pointer going down or up resets the reference slope of the line through
 * pointers 0 and 1. Each move with two or more pointers computes the new slope and reports the
 * angle change with the pointers' midpoint. The new slope then becomes the reference, so every
 * reported angle is a delta since the previous move.
 */
package com.tencent.mtgp.media.photo.library;

import android.view.MotionEvent;

/**
 * detect a turn gesture.
 */
public class RotateGestureDetector {
    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float currentSlope;
    private float previousSlope;
    private OnRotateListener listener;

    public RotateGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Re-baselines only with exactly two pointers, so the next move compares against
                // the current pair instead of an older line.
                if (event.getPointerCount() == 2) {
                    previousSlope = calculateSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currentSlope = calculateSlope(event);
                    // atan returns angles in -90..90, so a line swinging past vertical jumps by
                    // almost 180. For example, slope 10 (about 84.3°) to slope -10 (about -84.3°)
                    // gives about -168.6°, and the check below drops it.
                    double angleDelta =
                            Math.toDegrees(Math.atan(currentSlope)) - Math.toDegrees(Math.atan(previousSlope));
                    // Rotating the degree of more than 120 considered invalid
                    if (Math.abs(angleDelta) <= 120) {
                        // The focus is the midpoint of pointers 0 and 1, using the coordinates
                        // that calculateSlope stored for this same event.
                        listener.onRotate((float) angleDelta, (firstX + secondX) / 2, (firstY + secondY) / 2);
                    }
                    // Updated even when the delta was dropped, so a rejected jump is not measured
                    // again on the next move.
                    previousSlope = currentSlope;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
    }

    private float calculateSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        // Equal x values give an infinite slope, which atan maps to ±90°, so a vertical line still
        // produces a usable angle.
        return (secondY - firstY) / (secondX - firstX);
    }
}
