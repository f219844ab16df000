/*
 * Event posted on EventCenter after a publish, carrying the success flag and the question.
 */
package com.tencent.mtgp.quora.publish;

import com.tencent.mtgp.quora.question.data.QuestionInfo;

public class PublishQuestionResult {

    public boolean success;
    public QuestionInfo question;
}
