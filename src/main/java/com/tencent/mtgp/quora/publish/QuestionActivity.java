/*
 * Second step of asking a question. It shows the title chosen in InputQuestionNameActivity,
 * collects the description, photos and game, and publishes through PublishQuestionManager. The
 * left button reopens the title screen for a result with request code 16: a returned title
 * replaces the current one, and a cancel closes this screen. On success it finishes, opens the new
 * question when info is present, and posts a PublishQuestionResult on EventCenter.
 */
package com.tencent.mtgp.quora.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.event.EventCenter;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.business.SelectGameHelper;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.question.data.QuestionInfo;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;

public class QuestionActivity extends BasePublishQuestionActivity {
    private PublishQuestionManager publishManager = new PublishQuestionManager();
    private SelectGameHelper gameHelper;

    /**
     * Does nothing for a null context or an empty title.
     */
    public static void launch(Context context, String questionName) {
        if (context != null && !TextUtils.isEmpty(questionName)) {
            Intent intent = new Intent(context, QuestionActivity.class);
            intent.putExtra("__title__", questionName);
            context.startActivity(intent);
        }
    }


    @Override
    protected void loadInitialData() {
        String questionName = getIntent().getStringExtra("__title__");
        if (!TextUtils.isEmpty(questionName)) {
            setQuestionTitle(questionName);
        }
    }

    @Override
    public String getPageName() {
        return "PUBLISH_QUESTION_PAGE";
    }

    @Override
    protected void publish(View view, String description) {
        showDefaultLoading();
        // Reads the title currently shown, so a title edited on the title screen is the one
        // published.
        publishManager.publishQuestion(this, titleTV.getText().toString(),
                description, selectedPhotoViews.getSelectedPhotoUrls(), gameId, gameName, publishCallback);

        ReportManager.getUserBehaviorReportAgent().startExposure(this, "QUESTION_PUBLISH_CLICK");
    }

    /**
     * Called by the manager, either directly or through ProxyTaskCallback on the photo path.
     */
    private UIManagerCallback<QuestionInfo> publishCallback = new UIManagerCallback<QuestionInfo>(this) {
        @Override
        protected void onResult(int moduleRequestId, RequestType type, QuestionInfo info, Object... extras) {
            QuestionActivity.this.dismissLoading();
            QuestionActivity.this.showToastShort("发表成功");
            QuestionActivity.this.finish();
            // info can be null on the photo path when parsing fails; the screen still finishes and
            // the event is still posted.
            if (info != null) {
                Schemas.QuestionDetail.openQuestionDetail(QuestionActivity.this, info.questionId);
            }
            PublishQuestionResult result = new PublishQuestionResult();
            result.question = info;
            result.success = true;
            EventCenter.getInstance().post(result);
        }

        @Override
        protected void onCodedResult(int moduleRequestId, RequestType type, int resultCode, String errorMsg, Object... extras) {
            QuestionActivity.this.dismissLoading();
            QuestionActivity.this.showToastShort(errorMsg);
        }
    };

    @Override
    protected void onLeftButtonClick(ActionBar actionBar, View view) {
        // Passing the current title makes the title screen return a result instead of starting a
        // new QuestionActivity. Its exit animation pairs with the enter animation set here.
        InputQuestionNameActivity.launch(this, titleTV.getText().toString(), R.anim.activity_left_out, 16);
        overridePendingTransition(R.anim.activity_left_in, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gameHelper = new SelectGameHelper(this, selectedGameContainer);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                gameHelper.showTips();
            }
        }, 500);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 16 matches the request code used in onLeftButtonClick. On RESULT_OK the title
        // screen always attaches the new title.
        if (requestCode == 16) {
            if (resultCode == RESULT_OK) {
                setQuestionTitle(data.getStringExtra("__result_question_name__"));
            } else if (resultCode == RESULT_CANCELED) {
                // A cancel on the title screen (back or left button) closes this screen too,
                // ending the whole flow.
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
