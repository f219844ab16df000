/*
 * Event posted after a question edit, carrying the question id and a success flag.
 */
package com.tencent.mtgp.quora.publish;

public class EditQuestionResult {
    public long questionId;
    public boolean success;
}
