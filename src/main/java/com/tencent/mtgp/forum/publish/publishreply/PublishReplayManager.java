/*
 * Sends a reply to a topic by one of two paths. When images or videos are given, publish wraps a
 * PublishReplayTask in a MediaFileUploadProtocolTask on the current user's upload TaskManager, and
 * progress, success and failure are broadcast as events. Otherwise it sends a
 * PublishFirstReplayReq directly and answers the UIManagerCallback through onRequestSucceeded or
 * onRequestFailed.
 */
package com.tencent.mtgp.forum.publish.publishreply;

import android.content.Context;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.richtext.PublishReportHelper;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;

import java.util.List;

public class PublishReplayManager extends BaseModuleManager {

    private long topicId;

    /**
     * One callback instance is shared by every upload task this manager starts. Under one event
     * name it posts code 1 at the first progress report it ever receives, 2 on success and 3 on
     * failure.
     */
    private ITaskCallback<ProtocolResponse> taskCallback = new ITaskCallback<ProtocolResponse>() {
        public boolean started = false;

        @Override
        public void onProgress(Task task, float progress) {
            if (!started) {
                EventCenter.getInstance().post("PublishReplyEventHandler_EVENT_NAME", 1);
                started = true;
            }
        }

        @Override
        public void onResult(Task task, ProtocolResponse response) {
            EventCenter.getInstance().post("PublishReplyEventHandler_EVENT_NAME", 2);
        }

        @Override
        public void onError(Task task, int errorCode, String msg) {
            // Only for error code 20314 is the server message shown as a toast; every error is
            // still posted and reported with the topic id.
            if (errorCode == 20314) {
                UITools.showToast(msg);
            }
            EventCenter.getInstance().post("PublishReplyEventHandler_EVENT_NAME", 3);
            PublishReportHelper.reportFailure("PUBLISH_REPLY_PAGE_V2", new ReportManager.PropertiesBuilder().putLong("topic_id", topicId).put("reason", msg).build());
        }

        @Override
        public void onStateChanged(Task task, int status) {

        }
    };

    public void publish(Context context, long topicId, List<String> images, List<String> videos, List<AbsRichText> richTexts,
            UIManagerCallback callback) {

        String[] imageArray = toStringArray(images);
        String[] videoArray = toStringArray(videos);

        // toStringArray turns empty lists into null, so null and empty media lists both lead to
        // the direct-request branch.
        if ((imageArray != null && imageArray.length > 0) || (videoArray != null && videoArray.length > 0)) {
            //有需要填到FirstReply请求中的图片或者视频
            PublishReplayTask publishReplayTask = new PublishReplayTask(topicId, richTexts);
            MediaFileUploadProtocolTask uploadTask = new MediaFileUploadProtocolTask(publishReplayTask, imageArray, videoArray);
            // The upload path never uses callback; its outcome shows only through the events that
            // taskCallback posts.
            uploadTask.addCallback(taskCallback);
            getTaskManager(context, LoginManager.getInstance().getCurrentUserId()).addTask(uploadTask);
        } else {

            PublishFirstReplayReq req = new PublishFirstReplayReq();
            req.topicId = topicId;
            req.content = RichTextUtils.toPlainText(richTexts);
            req.attachments = RichTextUtils.toForumAttachments(richTexts, null, null);
            req.setCompressed(true);
            req.setFlags(1);

            requestAdd(req, callback);
        }
        // Stored after the work is dispatched and read only by taskCallback's failure report, so
        // it holds the id from the latest publish call.
        this.topicId = topicId;
    }

    public String[] toStringArray(List<String> list) {
        return list == null || list.size() == 0 ? null : list.toArray(new String[list.size()]);
    }

    @Override
    protected void onRequestSucceeded(RequestType reqType, int seqNo, ProtocolRequest request, ProtocolResponse response) {
        callbackResult(request, response);
    }

    @Override
    protected void onRequestFailed(RequestType reqType, int seqNo, ProtocolRequest request, ProtocolResponse response) {
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    public static TaskManager getTaskManager(Context context, long userId) {
        // Upload tasks share a manager keyed by the forum_reply_post name and the user id.
        return UploadTaskManagerFactory.getInstance(context).getTaskManager("forum_reply_post", userId, true);
    }
}
