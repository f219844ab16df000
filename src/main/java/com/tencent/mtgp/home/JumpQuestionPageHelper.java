/*
 * Opens the question detail page for an id, doing nothing when the id is -1 or the context is
 * null.
 */
package com.tencent.mtgp.home;

import android.content.Context;

import com.tencent.mtgp.schema.Schemas;

public class JumpQuestionPageHelper {

    public static void openQuestionPage(final Context context, final long questionId) {

        if (questionId == -1 || context == null) {
            return;
        }
        Schemas.QuestionDetail.openQuestionDetail(context, questionId);
    }
}
