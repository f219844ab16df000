/*
 * Maps seven question-and-answer routes to activity classes through Routers.map, each with its own
 * ExtraTypes. Five of them declare long-typed extra names split from comma-separated strings,
 * while quora/publish_question and quora/question_list declare none.
 */
package com.tencent.bible.router.ui;

import com.tencent.bible.router.ExtraTypes;
import com.tencent.mtgp.quora.answer.AnswerDetailsActivity;
import com.tencent.mtgp.quora.answer.publish.EditAnswerActivity;
import com.tencent.mtgp.quora.answer.publish.PublishAnswerActivity;
import com.tencent.mtgp.quora.publish.EditQuestionActivity;
import com.tencent.mtgp.quora.publish.InputQuestionNameActivity;
import com.tencent.mtgp.quora.question.QuestionDetailActivity;
import com.tencent.mtgp.quora.question.QuestionListActivity;

public final class RouterMapping_quora {
    public static final void map() {
        ExtraTypes extra0 = new ExtraTypes();
        extra0.setTransfer(null);
        extra0.setLongExtra("question_id".split(","));
        Routers.map("quora/edit_question", EditQuestionActivity.class, null, extra0);

        ExtraTypes extra1 = new ExtraTypes();
        extra1.setTransfer(null);
        Routers.map("quora/publish_question", InputQuestionNameActivity.class, null, extra1);

        ExtraTypes extra2 = new ExtraTypes();
        extra2.setTransfer(null);
        // Editing an answer names both question_id and answer_id, while publishing one, in the
        // next route, names question_id and game_id.
        extra2.setLongExtra("question_id,answer_id".split(","));
        Routers.map("quora/answer_edit", EditAnswerActivity.class, null, extra2);

        ExtraTypes extra3 = new ExtraTypes();
        extra3.setTransfer(null);
        extra3.setLongExtra("question_id,game_id".split(","));
        Routers.map("quora/answer_publish", PublishAnswerActivity.class, null, extra3);

        ExtraTypes extra4 = new ExtraTypes();
        extra4.setTransfer(null);
        // The four-part string splits into question_id, answer_id, comment_id and algorithmId. It
        // is the longest name list in this file, and all four go to setLongExtra.
        extra4.setLongExtra("question_id,answer_id,comment_id,algorithmId".split(","));
        Routers.map("quora/answer_detail", AnswerDetailsActivity.class, null, extra4);

        ExtraTypes extra5 = new ExtraTypes();
        extra5.setTransfer(null);
        // algorithmId appears here and in quora/answer_detail, and it is spelled in camel case
        // unlike the underscored names beside it.
        extra5.setLongExtra("question_id,algorithmId".split(","));
        Routers.map("quora/question_detail", QuestionDetailActivity.class, null, extra5);

        ExtraTypes extra6 = new ExtraTypes();
        extra6.setTransfer(null);
        Routers.map("quora/question_list", QuestionListActivity.class, null, extra6);
    }
}
