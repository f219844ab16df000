/*
 * Publishes forum topics by one of two paths and announces each success with a
 * PublishForumTopicSuccessEvent posted to EventCenter. Without local pictures or videos it sends a
 * PublishForumTopicRequest directly, and onRequestSucceeded or onRequestFailed forwards the result
 * to the caller's UIManagerCallback. With media it wraps a PublishForumTopicTask inside a
 * MediaFileUploadProtocolTask and queues it on the current user's "forum_post" task manager. In
 * that case the shared taskCallback posts the event once the chained request answers.
 * getPublishingTasks lets a page list the queued tasks for a forum and attaches taskCallback to
 * them again.
 */
package com.tencent.mtgp.forum.publish.topic;

import android.content.Context;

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
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumPublishTopicRsp;
import com.tencent.mtgp.richtext.PublishReportHelper;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class PublishForumTopicManager extends BaseModuleManager {


    private PublishForumTopicManager() {
    }

    /**
     * Carries the published feed and its forum id, so listeners can ignore topics posted to other
     * forums.
     */
    public static class PublishForumTopicSuccessEvent {
        public Feed feed;
        public long forumId;
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile PublishForumTopicManager instance;

    public static PublishForumTopicManager getInstance() {
        if (instance == null) {
            synchronized (PublishForumTopicManager.class) {
                if (instance == null) {
                    instance = new PublishForumTopicManager();
                }
            }
        }

        return instance;
    }

    /**
     * The uin chooses which user's task manager is searched; publish queues tasks under the
     * logged-in user id, so callers must pass that same id to find them.
     */
    public List<Task> getPublishingTasks(Context context, final long uin, long forumId) {

        TaskManager taskManager = getTaskManager(context, uin);
        List<Task> rawTasks = taskManager.getTasks();

        return filterTasksByForumId(forumId, rawTasks);
    }

    /**
     * Returns null for a null or empty task list, but otherwise a list that may be empty. For
     * example, with tasks for forums 7, 7 and 9 and forumId 7, all three tasks get the callback
     * and the first two are returned.
     */
    private List<Task> filterTasksByForumId(long forumId, List<Task> rawTasks) {
        List<Task> res = null;
        if (rawTasks != null && rawTasks.size() > 0) {
            res = new ArrayList<>();
            for (Task t : rawTasks) {
                if (t instanceof MediaFileUploadProtocolTask) {
                    ChainProtocolTask chainTask = ((MediaFileUploadProtocolTask) t).getChainTask();
                    if (chainTask instanceof PublishForumTopicTask) {
                        // Every matching publish task gets the callback, even ones for other
                        // forums, so a success event still fires after the page that queued it is
                        // gone. A task keeps the callback once, however often this runs.
                        t.addCallback(taskCallback);
                        long fid = ((PublishForumTopicTask) chainTask).getForumId();
                        if (fid == forumId) {
                            res.add(t);
                        }
                    }
                }
            }
        }

        return res;
    }

    /**
     * A single shared instance, so one success path serves every upload task whichever page queued
     * it.
     */
    private ITaskCallback<ProtocolResponse> taskCallback = new ITaskCallback<ProtocolResponse>() {


        @Override
        public void onResult(Task task, ProtocolResponse response) {
            // A missing body ends the handling here, and no event is posted.
            TForumPublishTopicRsp rsp = (TForumPublishTopicRsp) response.getBody();
            if (rsp == null) {
                return;
            }
            // These casts hold because this callback is only attached to media upload tasks that
            // chain a PublishForumTopicTask.
            MediaFileUploadProtocolTask mediaFileUploadProtocolTask = (MediaFileUploadProtocolTask) task;
            PublishForumTopicTask publishForumTopicTask = (PublishForumTopicTask) mediaFileUploadProtocolTask.getChainTask();
            Feed feed;
            if ((feed = buildFeed(publishForumTopicTask.getUploadResult(), rsp)) != null) {
                PublishForumTopicSuccessEvent successEvent = new PublishForumTopicSuccessEvent();
                successEvent.feed = feed;
                successEvent.forumId = publishForumTopicTask.getForumId();

                EventCenter.getInstance().post(successEvent);
            }
        }

        @Override
        public void onProgress(Task task, float progress) {

        }

        @Override
        public void onStateChanged(Task task, int code) {

        }

        @Override
        public void onError(Task task, int errorCode, String errorMsg) {
            // Uses the same page name as the activity's report, so direct and background failures
            // are counted together.
            PublishReportHelper.reportFailure("PUBLISH_FORUM_PAGE", new ReportManager.PropertiesBuilder().put("reason", errorMsg).build());
        }
    };


    public static TaskManager getTaskManager(Context context, final long uin) {
        return UploadTaskManagerFactory.getInstance(context).getTaskManager("forum_post", uin, true);
    }

    public void publish(Context context, long forumId, String title, List<String> pictures, List<String> videos, List<AbsRichText> content, UIManagerCallback callback) {

        String[] localImages = toStringArray(pictures);
        String[] localVideos = toStringArray(videos);

        // toStringArray turns null or empty lists into null, so this branch covers every case with
        // no media.
        if ((localImages == null || localImages.length <= 0) && (localVideos == null || localVideos.length <= 0)) {

            PublishForumTopicRequest req = new PublishForumTopicRequest();

            req.forumId = forumId;
            req.title = title;
            req.content = RichTextUtils.toBbcode(content);
            // Null upload results are passed because there is nothing uploaded to merge.
            req.attachments = RichTextUtils.toForumAttachments(content, null, null);
            req.setCompressed(true);
            req.setFlags(1);

            // A throwable from requestAdd is logged with the title, content and forum id, and is
            // not rethrown.
            try {
                requestAdd(req, callback);
            } catch (Throwable e) {
                RLog.debug("PublishForumTopicManager", "Publish form failed [content :" + req.content + ",title:" + title + ",forumId:" + forumId + "]");
            }
        } else {

            PublishForumTopicTask chainTask = new PublishForumTopicTask(forumId, title, content);
            MediaFileUploadProtocolTask delegateTask = new MediaFileUploadProtocolTask(chainTask, localImages, localVideos);
            delegateTask.addCallback(taskCallback);

            // The task is queued under the logged-in user and not under any caller-supplied id.
            long userId = LoginManager.getInstance().getCurrentUserId();
            getTaskManager(context, userId).addTask(delegateTask);
        }


    }

    public String[] toStringArray(List<String> src) {
        if (src == null || src.size() == 0) {
            return null;
        }

        return src.toArray(new String[src.size()]);
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int protocolId, ProtocolRequest req, ProtocolResponse resp) {
        // Only the protocol id that PublishForumTopicRequest passes to its super constructor is
        // handled; responses for other ids reach no callback here.
        if (protocolId == 1512) {
            TForumPublishTopicRsp rsp = (TForumPublishTopicRsp) resp.getBody();
            if (rsp == null) {
                return;
            }
            Feed feed;
            if ((feed = buildFeed(null, rsp)) != null) {
                PublishForumTopicRequest mr = (PublishForumTopicRequest) req;
                PublishForumTopicSuccessEvent successEvent = new PublishForumTopicSuccessEvent();
                successEvent.feed = feed;
                successEvent.forumId = mr.forumId;

                // The event is posted before callbackResult, so listeners have the new feed before
                // the activity's onResult finishes the page.
                EventCenter.getInstance().post(successEvent);
            }
            callbackResult(req, resp);
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int protocolId, ProtocolRequest req, ProtocolResponse resp) {
        // The server's result code and message go to onCodedResult; the activity shows that
        // message as a toast.
        callbackCodedResult(req, resp.getResultCode(), resp.getResultMsg());
    }

    /**
     * Converts the feed carried in the response; a null result stops both callers from posting an
     * event.
     */
    private static Feed buildFeed(BatchPhotoUploadTask.BatchUploadPhotoResult uploadResults, TForumPublishTopicRsp rsp) {
        return Feed.Factory.fromForumFeed(rsp.feed);
    }

}
