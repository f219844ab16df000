/*
 * Pairs a QuestionInfo with the view type under which an adapter shows it.
 */
package com.tencent.mtgp.quora.question.data;

public class QuestionData extends BaseQuestionData {
    public QuestionInfo questionInfo;

    public QuestionData(QuestionInfo questionInfo, int viewType) {
        this.questionInfo = questionInfo;
        this.viewType = viewType;
    }
}
