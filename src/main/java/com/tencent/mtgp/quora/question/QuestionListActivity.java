/*
 * Shows the routed "question_list" screen: it sets the bar title, and the refreshable list is
 * filled by the QuestionListController added in onCreate.
 */
package com.tencent.mtgp.quora.question;

import android.os.Bundle;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.quora.question.controller.QuestionListController;

@Router("question_list")
public class QuestionListActivity extends RefreshableRecyclerViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle("所有问题");

        addController(new QuestionListController());
    }
}
