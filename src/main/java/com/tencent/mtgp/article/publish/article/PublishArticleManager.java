/*
 * Publishes articles either as a direct protocol request or as a queued upload task. Text-only
 * articles go through requestAdd with a PublishArticleReq, and the base manager routes the reply
 * to onRequestSucceeded or onRequestFailed. Articles with local photos or videos are wrapped in a
 * PublishArticleTask, chained behind a MediaFileUploadProtocolTask on the per-user
 * "publish_article" task manager. Both paths post a PublishArticleSuccessEvent with the new feed
 * when one can be built from the response; the static uploadCallback handles the queued path.
 */
package com.tencent.mtgp.article.publish.article;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleRsp;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask.BatchMediaFileUploadResult;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class PublishArticleManager extends BaseModuleManager {


    public PublishArticleManager() {
    }

    /**
     * Lists queued article uploads for the given id and reattaches the shared callback, so their
     * results still post success events.
     */
    public static List<Task> getPendingPublishTasks(Context context, long appId) {
        TaskManager taskManager = getUploadTaskManager(context, appId);
        List<Task> tasks = taskManager.getTasks();
        return filterPublishTasks(tasks);
    }

    /**
     * Returns null, not an empty list, when there are no tasks. Otherwise it keeps only upload
     * tasks whose chained task publishes an article.
     */
    private static List<Task> filterPublishTasks(List<Task> tasks) {
        List<Task> result = null;
        if (tasks != null && tasks.size() > 0) {
            result = new ArrayList<Task>();
            for (Task task : tasks) {
                if (task instanceof MediaFileUploadProtocolTask) {
                    if (((MediaFileUploadProtocolTask) task).getChainTask() instanceof PublishArticleTask) {
                        task.addCallback(uploadCallback);
                        result.add(task);
                    }
                }
            }
        }
        return result;
    }

    public void publishArticle(Context context,
            long topicId,
            String gameId,
            String title,
            List<String> photoLocalPathes,
            List<String> videoLocalPathes,
            List<AbsRichText> richTexts, UIManagerCallback
            callback) {

        // toStringArray returns null for an empty list, so the null checks below also cover empty
        // input.
        String[] photoLocalPathArray = toStringArray(photoLocalPathes);
        String[] videoLocalPathArray = toStringArray(videoLocalPathes);
        if ((photoLocalPathArray == null || photoLocalPathArray.length <= 0)
                && (videoLocalPathArray == null || videoLocalPathArray.length <= 0)) {
            //没有图片或视频，直接上传到后台
            PublishArticleReq req = new PublishArticleReq();
            req.topicId = topicId;
            req.gameId = gameId;
            req.title = title;
            req.videoItems = buildVideoItems(richTexts);
            String bbcode = RichTextUtils.toBbcode(richTexts);

            req.content = bbcode;
            try {
                // A throw from requestAdd is logged with the content and title and then swallowed;
                // the callback is not invoked in that case.
                this.requestAdd(req, callback);
            } catch (Throwable e) {
                RLog.error("PublishArticleManager", "Publish Article failed [content :" + req.content + ",title:" + title + "]");
            }
        } else {
            // The upload task uploads the files first, then passes its result to the chained
            // publish task, which builds the request.
            PublishArticleTask publishArticeTask = new PublishArticleTask(topicId, gameId, title, richTexts);
            MediaFileUploadProtocolTask uploadProtocolTask = new MediaFileUploadProtocolTask(publishArticeTask,
                    photoLocalPathArray, videoLocalPathArray);
            uploadProtocolTask.addCallback(uploadCallback);

            // Keyed by the current user id; getPendingPublishTasks must be given the same id to
            // find these tasks.
            TaskManager taskManager = getUploadTaskManager(context, LoginManager.getInstance().getCurrentUserId());
            taskManager.addTask(uploadProtocolTask);
        }
    }

    /**
     * Only video outlinks become video items, and each item's url is the outlink's description, or
     * the outlink's url when the description is empty.
     */
    public ArrayList<TPublishUGCArticleReq.VideoItem> buildVideoItems(List<AbsRichText> richTexts) {
        ArrayList<TPublishUGCArticleReq.VideoItem> videoList = new ArrayList<>();

        if (richTexts != null) {
            for (AbsRichText content : richTexts) {
                if (content instanceof Outlink) {
                    Outlink outlink = (Outlink) content;
                    if (outlink.isVideo()) {
                        TPublishUGCArticleReq.VideoItem videoItem = new TPublishUGCArticleReq.VideoItem();
                        if (!TextUtils.isEmpty(outlink.description)) {
                            videoItem.url = outlink.description;
                        } else if (!TextUtils.isEmpty(outlink.url)) {
                            videoItem.url = outlink.url;
                        }
                        videoItem.cover = new TPicItem();
                        videoItem.cover.url = outlink.imageUrl;
                        videoList.add(videoItem);
                    }

                }
            }
        }
        return videoList;

    }

    /**
     * Returns null for a null or empty list, never an empty array.
     */
    public String[] toStringArray(List<String> strList) {
        String[] result = null;
        if (strList != null && strList.size() != 0) {
            result = strList.toArray(new String[strList.size()]);
        }
        return result;
    }

    @Override
    protected void onRequestSucceeded(RequestType requestClass, int requestType, ProtocolRequest request, ProtocolResponse response) {
        // Only request type 1134, the type PublishArticleReq is built with, is handled. A success
        // with a null body reaches no callback.
        switch (requestType) {
            case 1134:

                TPublishUGCArticleRsp rsp = (TPublishUGCArticleRsp) response.getBody();
                if (rsp != null) {
                    // The event is posted before the UI callback runs, and only when a feed could
                    // be built from the returned topic.
                    Feed feed = toFeed(null, rsp);
                    if (feed != null) {
                        PublishArticleSuccessEvent event = new PublishArticleSuccessEvent();
                        event.feed = feed;
                        EventCenter.getInstance().post(event);
                    }

                    callbackResult(request, response);
                }
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestClass, int requestType, ProtocolRequest request, ProtocolResponse response) {
        // Forwards the server's result code and message to the caller's coded-result callback.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    /**
     * Converts the response's topic into a feed.
     */
    private static Feed toFeed(BatchPhotoUploadTask.BatchUploadPhotoResult result, TPublishUGCArticleRsp rsp) {

        return Feed.Factory.fromTopicItem(rsp.topic);
    }

    public static TaskManager getUploadTaskManager(Context context, long appId) {
        UploadTaskManagerFactory factory = UploadTaskManagerFactory.getInstance(context);
        // Using the same "publish_article" name here for both queuing and lookup means pending and
        // new tasks share one queue per id.
        return factory.getTaskManager("publish_article", appId, true);
    }

    /**
     * Shared by every queued article upload. Only onResult acts, by posting the success event;
     * progress, errors and state changes are ignored.
     */
    private static ITaskCallback<ProtocolResponse> uploadCallback = new ITaskCallback<ProtocolResponse>() {
        @Override
        public void onProgress(Task task, float progress) {

        }

        @Override
        public void onError(Task task, int errCode, String errMsg) {
        }

        @Override
        public void onStateChanged(Task task, int taskStatus) {

        }

        @Override
        public void onResult(Task task, ProtocolResponse taskResult) {
            TPublishUGCArticleRsp rsp = (TPublishUGCArticleRsp) taskResult.getBody();
            if (rsp != null) {
                // These casts rely on the task having been built by publishArticle as an upload
                // task chaining a PublishArticleTask, which filterPublishTasks also checks.
                MediaFileUploadProtocolTask uploadTask = (MediaFileUploadProtocolTask) task;
                PublishArticleTask publishTask = (PublishArticleTask) uploadTask.getChainTask();
                // toFeed does not use the task's upload result.
                BatchMediaFileUploadResult result =  publishTask.getUploadResult();

                Feed feed = toFeed(result, rsp);
                if (feed != null) {
                    PublishArticleSuccessEvent event = new PublishArticleSuccessEvent();
                    event.feed = feed;
                    EventCenter.getInstance().post(event);
                }
            }
        }
    };


    /**
     * Posted on the event center after a successful publish, carrying the new feed.
     */
    public static class PublishArticleSuccessEvent {
        public Feed feed;
    }
}
