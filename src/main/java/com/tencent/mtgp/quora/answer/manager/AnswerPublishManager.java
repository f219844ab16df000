/*
 * Publishes an answer to a question in one of two ways, and is used through a double-checked
 * singleton. When at least one photo or video path is given, publishAnswer wraps a
 * PublishAnswerTask in a MediaFileUploadProtocolTask and queues it in the current user's
 * "answer_post" upload task manager, and the shared taskCallback reports the result. Otherwise it
 * sends a command 1132 request through the base manager, and onRequestSucceeded routes the reply
 * to processPublishAnswerResponse. Both success paths post a PublishAnswerSuccessEvent on
 * EventCenter. getPublishTasks lists the queued upload tasks for a question and attaches
 * taskCallback to them.
 */
package com.tencent.mtgp.quora.answer.manager;

import android.content.Context;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishAnswerReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishAnswerRsp;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;

import java.util.ArrayList;
import java.util.List;

public class AnswerPublishManager extends BaseModuleManager {

    private static volatile AnswerPublishManager instance;

    /**
     * The field is volatile, so a thread that reads a non-null instance outside the lock sees a
     * fully built object; the second null check stops two threads that both passed the first check
     * from building two instances.
     */
    public static AnswerPublishManager getInstance() {
        if (instance == null) {
            synchronized (AnswerPublishManager.class) {
                if (instance == null)
                    instance = new AnswerPublishManager();
            }
        }
        return instance;
    }

    /**
     * Posted after either publish path succeeds; questionId is taken from the request extra or
     * from the task, not from the answer in the response.
     */
    public static class PublishAnswerSuccessEvent {
        public long questionId;

        public long answerId;

        public AnswerData answerData;
    }

    private AnswerPublishManager() {
    }

    /**
     * Reads from the same per-user "answer_post" manager that publishAnswer queues into. The
     * result is null when that manager holds no tasks, and an empty list when tasks exist but none
     * match the question.
     */
    public List<Task> getPublishTasks(Context context, long userId, long questionId) {
        TaskManager taskManager = getUploadTaskManager(context, "answer_post", userId);
        List<Task> tasks = taskManager.getTasks();
        return filterTasksByQuestion(questionId, tasks);
    }

    private List<Task> filterTasksByQuestion(long questionId, List<Task> tasks) {
        List<Task> result = null;
        if (tasks != null && tasks.size() > 0) {
            result = new ArrayList<>();
            for (Task task : tasks) {
                if (task instanceof MediaFileUploadProtocolTask) {
                    MediaFileUploadProtocolTask mediaTask = (MediaFileUploadProtocolTask) task;
                    ChainProtocolTask realTask = mediaTask.getChainTask();
                    if (realTask instanceof PublishAnswerTask) {
                        // The callback is added before the question id check, so every upload task
                        // that wraps a PublishAnswerTask gets it, and tasks for other questions
                        // also post a success event when they finish.
                        task.addCallback(taskCallback);
                        // getQuestionId returns the question id the task was built with, so it is
                        // compared directly to questionId.
                        long taskQuestionId = ((PublishAnswerTask)realTask).getQuestionId();
                        if (taskQuestionId == questionId) {
                            result.add(task);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * One listener shared by every upload-path task; only results and errors are acted on.
     */
    private ITaskCallback<ProtocolResponse> taskCallback = new ITaskCallback<ProtocolResponse>() {
        @Override
        public void onStateChanged(Task t, int newStatus) {
        }

        @Override
        public void onProgress(Task t, float progress) {
        }

        @Override
        public void onResult(Task t, ProtocolResponse result) {
            XLog.log(" answer ");
            // The cast matches the response class that PublishAnswerTask sets on its 1132 request.
            TPublishAnswerRsp response = (TPublishAnswerRsp) result.getBody();
            if (response != null) {
                AnswerData answer = AnswerData.create(response.topic);
                if (answer == null) return;
                XLog.log(" answer.answerId = ", answer.answerId, " answer.questionId =  ", answer.questionId);
                // These casts hold because taskCallback is only attached to
                // MediaFileUploadProtocolTask instances that wrap a PublishAnswerTask, both here
                // in publishAnswer and in filterTasksByQuestion.
                MediaFileUploadProtocolTask uploadTask = (MediaFileUploadProtocolTask) t;
                ChainProtocolTask publishTask = uploadTask.getChainTask();
                long questionId = ((PublishAnswerTask) publishTask).getQuestionId();
                PublishAnswerSuccessEvent event = new PublishAnswerSuccessEvent();
                event.answerData = answer;
                event.answerId = answer.answerId;
                event.questionId = questionId;
                EventCenter.getInstance().post(event);
            }
        }

        @Override
        public void onError(Task t, int errCode, String errorMsg) {
            // Errors are only logged; no event is posted and no UI callback is called.
            XLog.log(" answer errorMsg = ", errorMsg);
        }
    };

    /**
     * The branch depends on media alone. For example, photoPaths ["a.jpg"] with videoPaths null
     * takes the upload path, while two null or empty lists take the direct request. The UI
     * callback is passed on only in the direct-request branch; on the upload path the outcome
     * arrives through taskCallback and the event.
     */
    public void publishAnswer(final Context context, final long questionId, final String title, long topicId, String questionTitle, List<String> photoPaths, List<String> videoPaths, final List<AbsRichText> richTextContent, UIManagerCallback callback) {
        String[] selectedPhotoFileList = toStringArray(photoPaths);
        String[] selectedVideoFileList = toStringArray(videoPaths);
        if ((selectedPhotoFileList != null && selectedPhotoFileList.length > 0) || (selectedVideoFileList != null && selectedVideoFileList.length > 0)) {
            // The question id later becomes the request timestamp and the event's questionId.
            PublishAnswerTask task = new PublishAnswerTask(questionId, topicId, questionTitle, richTextContent);
            MediaFileUploadProtocolTask mediaUploadTask = new MediaFileUploadProtocolTask(task, selectedPhotoFileList, selectedVideoFileList);
            mediaUploadTask.addCallback(taskCallback);
            // The user id comes from LoginManager rather than from a parameter, so getPublishTasks
            // finds these tasks only when it is called with that same id.
            TaskManager taskManager = getUploadTaskManager(context, "answer_post", LoginManager.getInstance().getCurrentUserId());
            taskManager.addTask(mediaUploadTask);
        } else {
            TPublishAnswerReq req = new TPublishAnswerReq();
            req.topicId = topicId;
            req.content = questionTitle + "";
            req.timestamp = questionId;
            req.remark = RichTextUtils.toBbcode(richTextContent);
            // A text-only answer still sends empty picture and video arrays rather than leaving
            // them unset.
            req.pictures = new TPicItem[0];
            req.videos = new TPublishAnswerReq.VideoItem[0];

            LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1132)
                    .setRequestBody(req)
                    .setResponseClass(TPublishAnswerRsp.class)
                    .build();
            // The boxed question id is stored so that processPublishAnswerResponse can put it in
            // the success event.
            request.putExtra("QUESTION_ID", questionId);
            request.setCompressed(true);
            request.setFlags(1);

            try {
                // If queuing the request throws, the failure is only logged with the BBCode
                // remark, title and question id, and the exception does not reach the caller.
                requestAdd(request, callback);
            } catch (Throwable throwable) {
                RLog.debug("AnswerPublishManager", "Publish form failed [content :"+req.remark
                        + ",title:"+ title + ",questionId:"+questionId+"]");
            }
        }
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        // Only command 1132 is handled; any other command id that succeeds is ignored here.
        switch (cmdId) {
            case 1132:
                processPublishAnswerResponse(request, response);
                break;
        }
    }

    private void processPublishAnswerResponse(ProtocolRequest request, ProtocolResponse response) {
        XLog.log(" answer ");
        TPublishAnswerRsp rsp = (TPublishAnswerRsp) response.getBody();
        // If the body is null or AnswerData.create returns null, neither the event nor
        // callbackResult happens.
        if (rsp != null) {
            AnswerData answer = AnswerData.create(rsp.topic);
            if (answer == null) return;
            XLog.log(" answer.answerId = ", answer.answerId, " answer.questionId =  ", answer.questionId);
            // The unboxing cast relies on the "QUESTION_ID" extra that publishAnswer and
            // PublishAnswerTask both put on their 1132 requests.
            long questionId = (Long) request.getExtra("QUESTION_ID");
            PublishAnswerSuccessEvent event = new PublishAnswerSuccessEvent();
            event.answerData = answer;
            event.answerId = answer.answerId;
            event.questionId = questionId;
            EventCenter.getInstance().post(event);
            callbackResult(request, response);
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
        // Passes the server's result code and message straight to the caller's callback.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    /**
     * Returns null for both a null list and an empty list, so publishAnswer's media check treats
     * the two alike.
     */
    public static String[] toStringArray(List<String> imagePaths) {
        if (imagePaths == null || imagePaths.size() == 0) {
            return null;
        }
        String[] fileNameArray = new String[imagePaths.size()];
        imagePaths.toArray(fileNameArray);
        return fileNameArray;
    }

    public static TaskManager getUploadTaskManager(Context context, String managerName, long userId) {
        return UploadTaskManagerFactory.getInstance(context).getTaskManager(managerName, userId, true);
    }
}
