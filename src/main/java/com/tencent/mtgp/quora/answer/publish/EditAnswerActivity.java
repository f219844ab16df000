/*
 * Lets the user edit an answer they already posted, reusing the rich-text editing flow of the base
 * editor. With no local draft, it loads the answer from the server and fills the editor, media and
 * selected game. Drafts are keyed by the answer id, and the chosen game is saved in a preference
 * file per answer. Publishing hands everything to the edit manager. The page closes either through
 * the request callback or, when local media must upload first, through a task callback that also
 * posts a success event.
 */
package com.tencent.mtgp.quora.answer.publish;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishAnswerReq;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.answer.data.AnswerPageData;
import com.tencent.mtgp.quora.answer.manager.AnswerDetailManager;
import com.tencent.mtgp.quora.answer.manager.AnswerEditManager;
import com.tencent.mtgp.quora.answer.manager.AnswerPublishManager;
import com.tencent.mtgp.quora.answer.manager.EditAnswerTask;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.richtext.RichContentAnalysisTool;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.EditBaseActivity;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoInfo;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Router(
        value = "answer_edit",
        longParams = {"question_id", "answer_id"}
)
public class EditAnswerActivity extends EditBaseActivity {

    // Both ids come from the router's long params and default to 0 when the intent lacks them.
    private long questionId;
    private long answerId;
    private AnswerDetailManager answerDetailManager = new AnswerDetailManager();
    // The game fields are filled from the server in startNewDraft or from preferences in
    // restoreDraftExtras. saveDraft writes them back, so they follow whichever source ran last.
    private long gameId;
    private String gameName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionId = getIntent().getLongExtra("question_id", 0);
        answerId = getIntent().getLongExtra("answer_id", 0);
        richTextEditorView.setHint("填写回答内容，3000字以内");
        richTextEditorView.setMaxInputLength(6000);
        setMaxImageCount(20);
        setMaxVideoCount(1);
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
    protected void startNewDraft(){
        // The loading indicator shown here is dismissed in both the success and the error
        // callback.
        showDefaultLoading();
        answerDetailManager.requestIssueTopicPage(this.questionId, answerId, 1, true, true, new UIManagerCallback<AnswerPageData>(this) {
            @Override
            protected void onResult(int requestId, RequestType requestType, AnswerPageData pageData, Object... datas)
            {
                dismissLoading();
                // A null page or a missing top answer leaves the editor empty and the game
                // unchanged, with no error shown.
                if(pageData != null && pageData.topAnswer !=null) {
                    gameId = pageData.topAnswer.gameId;
                    gameName = pageData.topAnswer.gameName;
                    // The game is selected before the content is parsed, so the editor shows the
                    // answer's original game even if no content parses.
                    setSelectedGame(gameId , gameName);
                    // Maps each video URL to its status; a null or empty video list leaves the map
                    // empty. Duplicate URLs keep the last status.
                    Map<String, Integer> videoHeightMap = new HashMap<>();
                    int videoCount = 0;
                    // The size check means a null list gives a count of 0 and the loop below is
                    // skipped.
                    if (pageData.topAnswer.video != null&&pageData.topAnswer.video.size()>0)
                        videoCount = pageData.topAnswer.video.size();
                    for (int i = 0; i < videoCount; i++) {
                        videoHeightMap.put(pageData.topAnswer.video.get(i).videoUrl, pageData.topAnswer.video.get(i).state);
                    }
                    // The parsed content is appended through addAll to whatever the editor already
                    // holds.
                    richTextEditorView.addAll(RichContentAnalysisTool.parseRichText(pageData.topAnswer.content,  null ,videoHeightMap));

                }
            }
            @Override
            protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String errorMsg, Object... datas)
            {
                // The super call runs before the loading is dismissed and the server's message is
                // shown as a toast.
                super.onCodedResult(requestId, requestType, resultCode, errorMsg, datas);
                dismissLoading();
                UITools.showToast(errorMsg);
            }
        });
    }
    @Override
    protected long getDraftId() {
        // Keys the draft on the answer id, so drafts of different answers to the same question
        // stay apart.
        return answerId;
    }

    @Override
    protected int getTitleResId() {
        return R.string.edit_answer;
    }

    @Override
    protected void doPublish(String title, List<String> photoList, List<String> videoList, List<AbsRichText> richTextList) {
        // With no local images or videos nothing has to upload first, so the request callback
        // closes the page on success and shows the error message on failure.
        if (!hasLocalVideos() && !hasLocalImages()) {
            // The network images and uploaded videos are converted into protocol items here, at
            // publish time, from the editor's current state.
            AnswerEditManager.getInstance().editAnswer(this, questionId,  getGameId() , getGameName(),answerId, title, photoList, videoList, richTextList, toPicItems(getNetworkImages()), toVideoItems(getUploadVideos()), new UIManagerCallback(this) {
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
            }, publishCallback);
        } else {
            // When local media is present, no request callback is passed (null). Closing the page
            // is then left to publishCallback after the upload chain ends.
            showDefaultLoading();
            AnswerEditManager.getInstance().editAnswer(this, questionId,  getGameId() , getGameName(),answerId, title, photoList, videoList, richTextList, toPicItems(getNetworkImages()), toVideoItems(getUploadVideos()), null, publishCallback);

        }
    }

    // Turns uploaded video records into protocol video items, with the video id as the URL and the
    // thumbnail and size as the cover. A null list gives null rather than an empty list, and null
    // entries are skipped. For example, two records with one null yield a one-item list.
    public static List<TPublishAnswerReq.VideoItem> toVideoItems(List<UploadVideoInfo> uploadVideoInfos) {
        List<TPublishAnswerReq.VideoItem> videoItems  = null;
        if (uploadVideoInfos != null) {
            videoItems = new ArrayList<TPublishAnswerReq.VideoItem>();
            for (UploadVideoInfo item : uploadVideoInfos) {
                if (item != null) {
                    TPublishAnswerReq.VideoItem video = new TPublishAnswerReq.VideoItem();
                    video.url = item.videoId;
                    video.cover = new TPicItem();
                    video.cover.height = item.height;
                    video.cover.width = item.width;
                    video.cover.url = item.thumbnail;
                    videoItems.add(video);
                }
            }
        }
        return videoItems;

    }
    // Announces the edited answer once the upload task chain has finished, then closes the page.
    private ITaskCallback<ProtocolResponse> publishCallback = new ITaskCallback<ProtocolResponse>() {
        @Override
        public void onProgress(Task task, float progress) {

        }

        @Override
        public void onResult(Task task, ProtocolResponse protocolResponse) {
            // The response body is cast to the edit-topic reply. A null body skips the event but
            // still closes the page.
            TEditTopicRsp response = (TEditTopicRsp) protocolResponse.getBody();
            if(response != null){
                // If no answer can be built from the returned topic, no success event is posted.
                AnswerData answerData = AnswerData.create(response.topic);
                if(answerData != null) {
                    // The casts require this callback to be attached to an upload task whose
                    // chained task is an edit-answer task. Any other task type would throw here.
                    long taskQuestionId = ((EditAnswerTask)((MediaFileUploadProtocolTask) task).getChainTask()).getQuestionId();

                    AnswerPublishManager.PublishAnswerSuccessEvent successEvent = new AnswerPublishManager.PublishAnswerSuccessEvent();
                    successEvent.answerData = answerData;
                    successEvent.answerId = answerData.answerId;
                    // The event's questionId is the question id the edit task was built with.
                    successEvent.questionId = taskQuestionId;
                    EventCenter.getInstance().post(successEvent);
                }
            }
            // The check prevents calling finish a second time when the page is already closing.
            if(!isFinishing()) {
                finish();
            }
        }

        @Override
        public void onError(Task task, int errorCode, String msg) {

        }

        @Override
        public void onStateChanged(Task task, int newState) {

        }
    };

    @Override
    public void restoreDraftExtras() {
        // The base restore runs first, then the game saved for this answer id is re-selected. If
        // nothing was saved, this gives id 0 and an empty name.
        super.restoreDraftExtras();
        gameName = getGameName(answerId);
        gameId = getGameId(answerId);
        setSelectedGame(gameId, gameName);
    }


    @Override
    protected void saveDraft() {
        super.saveDraft();
        // Stores the game next to the base draft under the same answer id that getDraftId returns.
        saveGameInfo(answerId , gameId , gameName);
    }

    @Override
    protected String getForumName() {
        // Uses a cache name separate from the publish page, so edit drafts and new-answer drafts
        // do not mix.
        return "ANSWER_EDIT_DRAFT_CACHE";
    }

    // Each id gets its own preference file whose name ends in the id. For example, id 42 uses the
    // file named with the prefix followed by 42. apply writes the values asynchronously.
    public void saveGameInfo(long id , long gameId , String gameName)
    {
        SharedPreferences preferences = PreferenceUtil.getNamedPreferences(this , "ANSWER_GAME_INFO_PREFERENCE"+id);
        preferences.edit().putLong("ANSWER_GAME_ID" , gameId).putString("ANSWER_GAME_NAME" , gameName).apply();
    }
    public long getGameId(long id)
    {
        SharedPreferences preferences = PreferenceUtil.getNamedPreferences(this , "ANSWER_GAME_INFO_PREFERENCE"+id);
        // Returns 0 when no game id was saved for this id.
        return preferences.getLong("ANSWER_GAME_ID",  0);
    }
    public String getGameName(long id)
    {
        SharedPreferences preferences = PreferenceUtil.getNamedPreferences(this , "ANSWER_GAME_INFO_PREFERENCE"+id);
        // Returns an empty string, not null, when no name was saved.
        return preferences.getString("ANSWER_GAME_NAME", "");
    }
    @Override
    public String getPageName() {
        return "EDIT_ANSWER_PAGE";
    }
}
