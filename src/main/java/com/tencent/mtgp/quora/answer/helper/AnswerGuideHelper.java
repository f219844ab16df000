/*
 * Shows a guide overlay at most once by inflating a ViewStub, backed by a boolean in the
 * ANSWER_GUIDE shared preferences that defaults to true. The flag stays true until the guide has
 * been inflated, after which showGuideOnce writes false so later calls do nothing.
 */
package com.tencent.mtgp.quora.answer.helper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.tencent.bible.utils.PreferenceUtil;

public class AnswerGuideHelper {
    private AnswerGuideHelper() {}

    public static final void showGuideOnce(View guideContainer, final Context context) {
        // isGuideShown is true while the guide has not yet appeared; a container that is not a
        // ViewStub shows nothing and leaves the flag unchanged.
        if (isGuideShown(context) && guideContainer instanceof ViewStub) {
            View guideLayout = ((ViewStub)guideContainer).inflate();
            // Consumes every touch so nothing underneath receives it, and hides the guide when the
            // finger lifts.
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        view.setVisibility(View.GONE);
                    }
                    return true;
                }
            });
            setGuideShown(context, false);
        }
    }

    public static boolean isGuideShown(Context context) {
        return PreferenceUtil.getNamedPreferences(context, "ANSWER_GUIDE").getBoolean("ANSWER_GUIDE", true);
    }

    public static void setGuideShown(Context context, boolean isShown) {
        PreferenceUtil.getNamedPreferences(context, "ANSWER_GUIDE").edit().putBoolean("ANSWER_GUIDE", isShown).apply();
    }
}
