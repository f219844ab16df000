/*
 * Loads an article for editing and sends edits. An edit goes either directly as a compressed
 * request or, when local pictures or videos must be uploaded, as a queued upload task on the
 * per-user edit task manager. Request 1117 fetches a single topic and turns the first returned
 * topic into ArticleContent; results of request 1129 are passed straight through. publishArticle
 * stores the article id in a field that the upload task callback reads when it posts the edit
 * event.
 */
package com.tencent.mtgp.article.publish.edit;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.IManagerCallback;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.article.detail.ArticleOperateEvent;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleReq;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class EditArticleManager extends BaseModuleManager {

    @Override
    protected void onRequestSucceeded(RequestType type, int requestId, ProtocolRequest request, ProtocolResponse response) {
        switch (requestId) {
            // topic info batch request
            case 1117: {
                ArticleContent content = null;
                // A missing body or an empty topic list still dispatches, with null content.
                if (response != null && response.getBody() != null) {
                    TGetTopicInfoBatchRsp rsp = (TGetTopicInfoBatchRsp) response.getBody();
                    if (rsp.topics != null && rsp.topics.length > 0) {
                        content = ArticleContent.fromTopicItem(rsp.topics[0]);
                    }
                }
                dispatchResult(requestId, request, content);
                break;
            }
            // article edit request
            case 1129: {
                callbackResult(request, response);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Set by publishArticle and read by publishCallback, so it holds the id from the latest call.
     */
    private long articleId;

    @Override
    protected void onRequestFailed(RequestType type, int requestId, ProtocolRequest request, ProtocolResponse response) {
        if (response != null) {
            dispatchCodedResult(requestId, request, response.getResultCode(), response.getResultMsg());
        } else {
            // With no response at all, the error is reported as code 0 with a null message.
            dispatchCodedResult(requestId, request, 0, null);
        }
    }

    public void loadArticle(long articleId, IManagerCallback callback) {
        TGetTopicInfoBatchReq req = new TGetTopicInfoBatchReq();
        req.topicIds = new long[1];
        req.topicIds[0] = articleId;

        // Sent through requestRefresh; onRequestSucceeded handles the response under the same id,
        // 1117.
        ProtocolRequest request = LazyProtocolRequest.Builder.create(1117)
                .setResponseClass(TGetTopicInfoBatchRsp.class)
                .setRequestBody(req)
                .build();

        requestRefresh(request, callback);
    }

    public void publishArticle(Context context, long articleId, long gameId, String gameName, String title, List<String> picturePaths, List<String> videoPaths, List<AbsRichText> richTexts, List<TPicItem> picItems, List<TPublishUGCArticleReq.VideoItem> videoItems, UIManagerCallback callback) {
        // Null and empty path lists both become null here, so the branch below counts only
        // non-empty lists.
        String[] lPictures = toStringArray(picturePaths);
        String[] lVideos = toStringArray(videoPaths);
        this.articleId = articleId;
        // Any local picture or video routes the edit through the upload path. The files upload
        // first and PublishEditArticleTask carries the article data. Completion is reported only
        // through publishCallback, so the callback argument goes unused here.
        if (lPictures != null && lPictures.length > 0 || lVideos != null && lVideos.length > 0) {
            PublishEditArticleTask task = new PublishEditArticleTask(articleId, gameId, gameName, title, richTexts, picItems, videoItems);
            MediaFileUploadProtocolTask uploadTask = new MediaFileUploadProtocolTask(task, lPictures, lVideos);
            uploadTask.addCallback(publishCallback);
            getTaskManager(context, LoginManager.getInstance().getCurrentUserId()).addTask(uploadTask);
        } else {
            // With nothing to upload, the edit goes out as one request, and the caller's callback
            // receives its result.
            EditArticleReq req = new EditArticleReq();
            req.topicId = articleId;
            req.summary = title;
            req.articleId = gameId;
            req.title = gameName;
            req.content = RichTextUtils.toBbcode(richTexts);
            req.picItems = picItems;
            req.videoItems = videoItems;
            // Videos found in rich-text links are added; a non-null list from the caller is
            // appended to in place.
            if (req.videoItems == null) {
                req.videoItems = buildVideoItems(richTexts);
            } else {
                req.videoItems.addAll(buildVideoItems(richTexts));
            }
            req.setCompressed(true);
            req.setFlags(1);
            requestAdd(req, callback);
        }
    }

    /**
     * Collects video items from rich-text links that report themselves as video, taking the cover
     * from the link's image URL. Other rich-text kinds are skipped, and a null list gives an empty
     * result.
     */
    public ArrayList<TPublishUGCArticleReq.VideoItem> buildVideoItems(List<AbsRichText> richTexts) {
        ArrayList<TPublishUGCArticleReq.VideoItem> videoItems = new ArrayList<>();
        if (richTexts != null) {
            for (AbsRichText richText : richTexts) {
                if (richText instanceof Outlink) {
                    Outlink outlink = ((Outlink) richText);
                    if (outlink.isVideo()) {
                        TPublishUGCArticleReq.VideoItem videoItem = new TPublishUGCArticleReq.VideoItem();
                        if (!TextUtils.isEmpty(outlink.description)) {
                            videoItem.videoId = outlink.description;
                        } else if (!TextUtils.isEmpty(outlink.url)) {
                            videoItem.url = outlink.url;
                        }
                        videoItem.videoId = outlink.description;
                        videoItem.cover = new TPicItem();
                        videoItem.cover.url = outlink.imageUrl;

                        videoItems.add(videoItem);
                    }
                }
            }
        }
        return videoItems;
    }

    /**
     * Returns null rather than an empty array for a null or empty list.
     */
    public String[] toStringArray(List<String> list) {
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.toArray(new String[list.size()]);
        }
    }

    private ITaskCallback<ProtocolResponse> publishCallback = new ITaskCallback<ProtocolResponse>() {
        @Override
        public void onProgress(Task task, float progress) {
        }

        @Override
        public void onStateChanged(Task source, int taskType) {

        }

        // Only a successful upload posts the edit event; the progress, state and error callbacks
        // do nothing.
        @Override
        public void onResult(Task task, ProtocolResponse response) {
            ArticleOperateEvent.EditEvent event = new ArticleOperateEvent.EditEvent();
            event.topicId = articleId;
            EventCenter.getInstance().post(event);
        }

        @Override
        public void onError(Task task, int code, String msg) {

        }
    };

    /**
     * Returns the task manager named edit_article_post for the given user, obtained from the
     * upload factory.
     */
    public static TaskManager getTaskManager(Context context, long userId) {
        UploadTaskManagerFactory factory = UploadTaskManagerFactory.getInstance(context);
        return factory.getTaskManager("edit_article_post", userId, true);
    }
}
