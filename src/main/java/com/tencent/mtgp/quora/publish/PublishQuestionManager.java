/*
 * Sends question requests and turns their responses into QuestionInfo results for UI callbacks.
 * loadQuestionInfo fetches one topic with request 1117. publishQuestion (1130) and editQuestion
 * (1129) send the request directly when there are no photos. When photos are selected, they queue
 * a MediaFileUploadProtocolTask on the shared upload task manager, which uploads the photos and
 * then runs the chained task. Direct requests come back through onRequestSucceeded and
 * onRequestFailed, while the upload path reports through ProxyTaskCallback.
 */
package com.tencent.mtgp.quora.publish;

import android.content.Context;

import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.task.Task;
import com.tencent.bible.task.TaskManager;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishQuestionRsp;
import com.tencent.mtgp.quora.question.data.QuestionInfo;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;
import com.tencent.mtgp.upload.UploadTaskManagerFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PublishQuestionManager extends BaseModuleManager {

    public void loadQuestionInfo(long questionId,
                                 UIManagerCallback<QuestionInfo> callback) {
        // A one-element array goes through the batch topic request, and parseQuestionInfo reads
        // only the first topic returned.
        long[] topicIds = {
                questionId
        };
        TGetTopicInfoBatchReq req = new TGetTopicInfoBatchReq();
        req.topicIds = topicIds;

        requestRefresh(LazyProtocolRequest.Builder.create(1117)
                .setRequestBody(req)
                .setResponseClass(TGetTopicInfoBatchRsp.class)
                .build(), callback);
    }

    public void publishQuestion(Context context, String title, String description,
                                ArrayList<String> photoUrls, long gameId, String gameName,
                                UIManagerCallback callback) {

        // A null or empty photo list skips uploading. With photos, the task keeps photoUrls so it
        // can later match each upload result to the same string.
        if (photoUrls != null && photoUrls.size() > 0) {
            PublishQuestionTask task = new PublishQuestionTask();
            task.photoUrls = photoUrls;
            task.content = title;
            task.description = description;
            task.gameId = gameId;
            task.title = gameName;
            MediaFileUploadProtocolTask imgTask = new MediaFileUploadProtocolTask(task, photoUrls.toArray(new String[photoUrls.size()]));
            // With no callback the upload still runs, but nothing reports its outcome.
            if (callback != null) {
                // Request id 1130 and false make the proxy parse a publish response and report
                // RequestType.Add.
                imgTask.addCallback(new ProxyTaskCallback(
                        callback, 1130, false));
            }
            getUploadTaskManager(context).addTask(imgTask);
        } else {
            PublishQuestionRequest request = new PublishQuestionRequest();
            request.gameId = gameId;
            request.title = gameName;
            request.content = title;
            request.description = description;
            requestAdd(request, callback);
        }
    }


    public void editQuestion(Context context, long topicId, String title, String description,
                             ArrayList<String> photoUrls, ArrayList<Picture> photos, long gameId, String gameName,
                             UIManagerCallback callback) {
        if (photoUrls != null && photoUrls.size() > 0) {
            EditQuestionTask task = new EditQuestionTask();
            task.questionId = topicId;
            task.pictures = photos;
            task.photoKeys = photoUrls;
            task.content = title;
            task.title = description;
            task.gameId = gameId;
            task.gameName = gameName;
            MediaFileUploadProtocolTask imgTask = new MediaFileUploadProtocolTask(task, photoUrls.toArray(new String[photoUrls.size()]));
            if (callback != null) {
                // Request id 1129 and true make the proxy report RequestType.Update with no parsed
                // info.
                imgTask.addCallback(new ProxyTaskCallback(
                        callback, 1129, true));
            }
            getUploadTaskManager(context).addTask(imgTask);
        } else {
            EditQuestionRequest request = new EditQuestionRequest();
            request.questionId = topicId;
            request.pictures = photos;
            request.gameId = gameId;
            request.gameName = gameName;
            request.title = description;
            request.content = title;
            requestUpdate(request, callback);
        }
    }

    /**
     * Returns null when the response is null, has no topics, or QuestionInfo.create gives null;
     * callers turn that null into code -1005.
     */
    private static QuestionInfo parseQuestionInfo(TGetTopicInfoBatchRsp rsp) {
        if (rsp != null && rsp.topics != null && rsp.topics.length > 0) {
            QuestionInfo info = QuestionInfo.create(rsp.topics[0]);
            if (info != null) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected void onRequestSucceeded(RequestType type, int requestId, ProtocolRequest request, ProtocolResponse
            response) {
        // Only direct requests reach here. For 1117 a missing topic becomes -1005 with a "question
        // deleted" message, for 1130 a missing topic becomes -1005 with an empty message, and 1129
        // always succeeds with null. Any other id gets no callback.
        switch (requestId) {
            case 1117:
                QuestionInfo info = parseQuestionInfo((TGetTopicInfoBatchRsp) response.getBody());
                if (info != null) {
                    callbackResult(request, info);
                } else {
                    callbackCodedResult(
                            request, -1005, "问题已被删除");
                }
                break;
            case 1130:
                info = parsePublishResponse(response);
                if (info != null) {
                    callbackResult(request, info);
                } else {
                    callbackCodedResult(request, -1005, "");
                }
                break;
            case 1129:
                callbackResult(request, null);
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType type, int requestId, ProtocolRequest request, ProtocolResponse response) {
        // For every request id, the response's own result code and message are passed on
        // unchanged.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }

    private static QuestionInfo parsePublishResponse(ProtocolResponse response) {
        // The body is cast to the publish response type, so this is only for 1130 responses.
        TPublishQuestionRsp rsp = (TPublishQuestionRsp) response.getBody();
        if (rsp != null) {
            return QuestionInfo.create(rsp.topic);
        }
        return null;
    }

    private static TaskManager getUploadTaskManager(Context context) {
        return UploadTaskManagerFactory.getInstance(context).getCommonTaskManager();
    }

    public static class ProxyTaskCallback implements ITaskCallback<ProtocolResponse> {

        /**
         * Held weakly so a waiting activity can still be collected during a long upload; if it is
         * gone, results and errors are dropped.
         */
        public WeakReference<UIManagerCallback> callbackRef;
        public int requestId;
        private boolean isEdit;

        public ProxyTaskCallback(UIManagerCallback callback, int requestId, boolean isEdit) {
            this.callbackRef = new WeakReference<UIManagerCallback>(callback);
            this.requestId = requestId;
            this.isEdit = isEdit;
        }

        @Override
        public void onProgress(Task task, float progress) {

        }

        @Override
        public void onResult(Task task, ProtocolResponse data) {
            UIManagerCallback callback = callbackRef.get();
            if (callback != null) {
                QuestionInfo info = null;
                // Only publish results are parsed; edits report null info, as the direct 1129 path
                // does.
                if (requestId == 1130) {
                    info = parsePublishResponse(data);
                }
                callback.notifyResult(requestId, isEdit ? RequestType.Update : RequestType.Add, info);
            }

        }

        @Override
        public void onError(Task task, int code, String info) {
            UIManagerCallback callback = callbackRef.get();
            if (callback != null) {
                callback.notifyCodedResult(requestId, isEdit ? RequestType.Update : RequestType.Add, code, info);
            }
        }

        @Override
        public void onStateChanged(Task task, int newState) {

        }
    }
}
