/*
 * Edit screen for an existing article, opened by route with an article_id that also serves as the
 * draft id. For a new draft it loads the article through EditArticleManager and fills the title,
 * game and rich text from the result. Publishing hands the content to the manager. With local
 * media it queues a background upload and closes at once; otherwise it waits for the server reply,
 * posts an edit event and then closes. The chosen game is saved per article in named preferences
 * next to the base draft.
 */
package com.tencent.mtgp.article.publish.edit;

import android.os.Bundle;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.article.R;
import com.tencent.mtgp.article.detail.ArticleOperateEvent;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicVideoInfo;
import com.tencent.mtgp.richtext.RichContentAnalysisTool;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.base.EditBaseActivity;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Router(value = "edit_article", longParams = "article_id")
public class EditArticleActivity extends EditBaseActivity {

    private long articleId;
    private EditArticleManager articleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null){
            // A missing extra gives 0, which then serves as both the draft id and the load key.
            articleId = getIntent().getLongExtra("article_id", 0);
        }else {
            finish();
        }


        richTextEditorView.setHint("正文，5000字以内");
        richTextEditorView.setMaxInputLength(20000);
        setMinMediaCount(1);

        articleManager = new EditArticleManager();
    }

    @Override
    protected int getTitleResId() {
        return R.string.article_edit_title;
    }

    @Override
    protected long getDraftId() {
        return articleId;
    }

    @Override
    protected void startNewDraft() {
        // Fetches the article from the server; loadCallback fills the editor from the result.
        articleManager.loadArticle(articleId, loadCallback);
    }

    private UIManagerCallback<ArticleContent> loadCallback = new UIManagerCallback<ArticleContent>(this) {
        @Override
        protected void onResult(int request, RequestType requestType, ArticleContent response, Object... args) {
            if (response != null) {
                titleEditor.setText(response.title);
                setSelectedGame(response.time, response.location);

                // Maps each video id to its duration so the parser gets every video's duration;
                // when an id repeats, the later entry wins.
                HashMap<String, Integer> videoMap = new HashMap<>();
                if (response.videos != null) {
                    for (TTopicVideoInfo video : response.videos) {
                        if (video != null) {
                            videoMap.put(video.videoId, video.duration);
                        }
                    }
                }
                ArrayList<AbsRichText> list = RichContentAnalysisTool.parseRichText(response.content, "", videoMap);
                // An empty or null parse leaves the editor body as it was.
                if (list != null && list.size() > 0) {
                    richTextEditorView.addAll(list, false);
                }
            }
        }

        @Override
        protected void onCodedResult(int request, RequestType requestType, int errCode, String msg, Object... args) {
            // A load error only shows the message; the editor stays open with whatever it already
            // held.
            showToastShort(msg);
        }
    };

    @Override
    protected void doPublish(String title, List<String> picturePaths, List<String> videoPaths, List<AbsRichText> richTexts) {

        // Local files need uploading, so the publish becomes a queued task with no callback and
        // the screen closes immediately; the manager's task callback posts the edit event on
        // success.
        if (hasLocalImages() || hasLocalVideos()) {
            articleManager.publishArticle(this, articleId, getGameId(), getGameName(), title, picturePaths, videoPaths, richTexts,
                    toPicItems(getNetworkImages()), toVideoItems(getUploadVideos()), null);
            finish();
        } else {
            // Without local media the request goes straight to the server, so the screen stays
            // open behind a loading indicator until the reply arrives.
            showDefaultLoading();
            articleManager.publishArticle(this, articleId, getGameId(), getGameName(), title, picturePaths, videoPaths, richTexts,
                    toPicItems(getNetworkImages()), toVideoItems(getUploadVideos()), new UIManagerCallback(this) {
                        @Override
                        protected void onResult(int requestId, RequestType requestType, Object result, Object... objects) {
                            dismissLoading();

                            // Tells listeners that the article with this id changed; on the upload
                            // path the manager posts this same event instead.
                            ArticleOperateEvent.EditEvent event = new ArticleOperateEvent.EditEvent();
                            event.topicId = articleId;
                            EventCenter.getInstance().post(event);

                            UITools.showToast("编辑成功");

                            finish();
                        }

                        @Override
                        protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String msg, Object... objects) {
                            // On failure the loading indicator is dismissed and the screen stays
                            // open, so the user can publish again.
                            dismissLoading();

                            showToastShort(msg);
                        }
                    });
        }
    }

    @Override
    protected String getForumName() {
        return "FORUM_PUBLISH_EDIT_DRAFT_CATCH";
    }

    /**
     * Converts uploaded videos to request items, using each thumbnail and its size as the cover. A
     * null list gives null rather than an empty list, and null entries are skipped.
     */
    public static List<TPublishUGCArticleReq.VideoItem> toVideoItems(List<UploadVideoInfo> videos) {
        List<TPublishUGCArticleReq.VideoItem> videoItems = null;
        if (videos != null) {
            videoItems = new ArrayList<>();
            for (UploadVideoInfo videoInfo : videos) {
                if (videoInfo != null) {
                    TPublishUGCArticleReq.VideoItem videoItem = new TPublishUGCArticleReq.VideoItem();
                    videoItem.videoId = videoInfo.videoId;
                    videoItem.cover = new TPicItem();
                    videoItem.cover.height = videoInfo.height;
                    videoItem.cover.width = videoInfo.width;
                    videoItem.cover.url = videoInfo.thumbnail;
                    videoItems.add(videoItem);
                }
            }
        }
        return videoItems;
    }

    @Override
    protected boolean isSelectGameEnabled() {
        return true;
    }

    @Override
    protected void saveDraft() {
        super.saveDraft();
        // Also stores the selected game, which restoreDraftExtras reads back.
        saveGameInfo(getGameId(), getGameName());
    }

    private static final String EDITARTICLE_GAME_INFO_PREFERENCE = "EditArticle_GAME_INFO_PREFERENCE";
    private static final String EDITARTICLE_GAME_ID = "EditArticle_GAME_ID";
    private static final String EDITARTICLE_GAME_NAME = "EditArticle_GAME_NAME";

    public void saveGameInfo(long gameId, String gameName) {
        // The preference file name ends with the article id, so each article keeps its own saved
        // game; apply writes asynchronously.
        PreferenceUtil.getNamedPreferences(this, EDITARTICLE_GAME_INFO_PREFERENCE + articleId).edit().putLong(EDITARTICLE_GAME_ID, gameId).putString(EDITARTICLE_GAME_NAME, gameName).apply();
    }

    @Override
    public void restoreDraftExtras() {
        super.restoreDraftExtras();

        String gameName = getSavedGameName();
        // Restores the game saved by saveDraft; if nothing was saved, this passes id 0 and an
        // empty name.
        setSelectedGame(getSavedGameId(), gameName);
    }

    public long getSavedGameId() {
        return PreferenceUtil.getNamedPreferences(this, EDITARTICLE_GAME_INFO_PREFERENCE + articleId).getLong(EDITARTICLE_GAME_ID, 0);
    }

    public String getSavedGameName() {
        return PreferenceUtil.getNamedPreferences(this, EDITARTICLE_GAME_INFO_PREFERENCE + articleId).getString(EDITARTICLE_GAME_NAME, "");
    }
}
