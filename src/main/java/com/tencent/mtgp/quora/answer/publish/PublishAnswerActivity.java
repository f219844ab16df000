/*
 * Lets the user write a new answer to a question, taking the question id and an optional
 * preselected game from the router params. Drafts are keyed by the question id. When the answer
 * has no local media, publishing waits for the request and stays open on error. When there is
 * local media, it hands the upload to the publish manager and closes at once with result code 200.
 */
package com.tencent.mtgp.quora.answer.publish;

import android.os.Bundle;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.answer.manager.AnswerPublishManager;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.PublishBaseActivity;

import java.util.List;

@Router(
        longParams = {"question_id", "game_id"},
        stringParams = {"game_name"},
        value = "answer_publish"
)
public class PublishAnswerActivity extends PublishBaseActivity {
    // All three values come from the intent. The ids default to 0, and the game name is null when
    // it is absent.
    private long questionId;
    private long gameId;
    private String gameName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionId = getIntent().getLongExtra("question_id", 0);
        gameId = getIntent().getLongExtra("game_id", 0);
        gameName = getIntent().getStringExtra("game_name");
        richTextEditorView.setHint("填写回答内容，3000字以内");
        richTextEditorView.setMaxInputLength(6000);
        setMaxImageCount(20);
        setMaxVideoCount(1);
        // The game from the intent is preselected, even when its id is 0 and its name is null.
        setSelectedGame(gameId, gameName);
    }

    @Override
    protected boolean isEmptyTextAllowed() {
        return false;
    }

    @Override
    protected boolean isSelectGameEnabled() {
        return true;
    }

    @Override
    protected boolean hasTitle() {
        return false;
    }

    @Override
    protected long getDraftId() {
        // Keys the draft on the question id, so a single draft exists per question being answered.
        return questionId;
    }

    @Override
    protected int getTitleResId() {
        return R.string.publish_answer;
    }

    @Override
    protected void doPublish(String title, List<String> photoList, List<String> videoList, List<AbsRichText> richTextList) {
        if(!hasLocalVideos() && !hasLocalImages()){
            // Loading stays visible until the request callback either closes the page or shows the
            // error toast, so the user can retry.
            showDefaultLoading();
            AnswerPublishManager.getInstance().publishAnswer(this, questionId, title, getGameId() , getGameName(), photoList, videoList, richTextList, new UIManagerCallback(this) {
                @Override
                protected void onResult(int requestId, RequestType requestType, Object o, Object... objects) {
                    dismissLoading();
                    finish();
                }

                @Override
                protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String errorMsg, Object... datas) {
                    dismissLoading();
                    showToastShort(errorMsg);
                }
            });
        } else{
                // Local media is uploaded in the background, so the page closes right away.
                AnswerPublishManager.getInstance().publishAnswer(this, questionId, title, getGameId() , getGameName(), photoList, videoList, richTextList, null);
                // The result code 200 tells the caller that publishing went ahead in the
                // background.
                setResult(200);
                finish();
        }

    }

    @Override
    protected String getForumName() {
        return "ANSWER_PUBLISH_DRAFT_CACHE";
    }

    @Override
    public String getPageName() {
        return "PUBLISH_ANSWER_PAGE";
    }

}
