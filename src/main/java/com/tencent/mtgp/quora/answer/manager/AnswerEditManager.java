/*
 * Sends an edited answer to the server through a single shared manager. When new image or video
 * files are given, editAnswer queues an upload task for the current user, carrying an
 * EditAnswerTask to run after the upload. Otherwise it builds command 1129 directly from picture
 * and video items that are already uploaded. On success, onRequestSucceeded converts the returned
 * topic, posts the same PublishAnswerSuccessEvent used for publishing, and answers the callback.
 */
package com.tencent.mtgp.quora.answer.manager;

import android.content.Context;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.task.ITaskCallback;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishAnswerReq;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.upload.MediaFileUploadProtocolTask;

import java.util.List;

public class AnswerEditManager extends BaseModuleManager{
    /**
     * volatile makes sure other threads see a fully built instance under the double-checked
     * locking in getInstance.
     */
    private static volatile AnswerEditManager instance;

    /**
     * The lock is taken only while the instance is still null, and the second null check stops two
     * threads from each creating one.
     */
    public static AnswerEditManager getInstance(){
        if(instance == null){
            synchronized (AnswerEditManager.class){
                if(instance == null){
                    instance = new AnswerEditManager();
                }
            }
        }
        return instance;
    }

    private AnswerEditManager(){

    }

    /**
     * 重新编辑回答
     */
    public void editAnswer(Context context,long questionId,long topicId,
                           String fullContent,long answerId,String fullTitle,
                           List<String> images, List<String> videos,
                           List<AbsRichText> titleRichTextItems,
                           List<TPicItem> pictures,
                           List<TPublishAnswerReq.VideoItem> videoItems,
                           UIManagerCallback callback,
                           ITaskCallback taskCallback) {

        String[] picArray = AnswerPublishManager.toStringArray(images);
        String[] videoArray = AnswerPublishManager.toStringArray(videos);

        // The upload path runs when either array is non-empty; for example, one new image and no
        // videos still goes through upload. On that path, callback, pictures and videoItems are
        // not used, and results arrive through taskCallback.
        if((picArray != null && picArray.length > 0 ) ||
                (videoArray != null && videoArray.length > 0 )) { // 需要先上传图片/视频文件
            EditAnswerTask publishAnswerTask = new EditAnswerTask(questionId,answerId,topicId,fullContent,titleRichTextItems);
            MediaFileUploadProtocolTask uploadTask = new MediaFileUploadProtocolTask(publishAnswerTask,
                    picArray, videoArray);
            uploadTask.addCallback(taskCallback);

            // The upload queue is keyed by the "edit_answer_post" name and the current user id.
            AnswerPublishManager.getUploadTaskManager(context, "edit_answer_post", LoginManager.getInstance().getCurrentUserId()).addTask(uploadTask);
        }else { // 不需要先上传图片文件，直接使用
            TEditTopicReq req = new TEditTopicReq();
            req.type = (int)answerId;
            req.status = 9;
            req.publishAnswer = new TPublishAnswerReq();
            req.publishAnswer.timestamp = questionId;
            req.publishAnswer.topicId = topicId;

            req.publishAnswer.content = fullContent + ""; // 避免content为null

            // The title's rich-text items are converted to BBCode and sent in remark.
            req.publishAnswer.remark = RichTextUtils.toBbcode(titleRichTextItems);

            // Empty arrays are sent instead of null when a list is null or empty, so the request
            // always carries both arrays.
            if (pictures != null && pictures.size() > 0) { // 图片
                req.publishAnswer.pictures = new TPicItem[pictures.size()];

                for (int i = 0; i < pictures.size(); i++){
                    req.publishAnswer.pictures[i]=pictures.get(i);
                }
            } else { // 没有图片
                req.publishAnswer.pictures = new TPicItem[0];
            }

            if (videoItems != null && videoItems.size() > 0) { // 视频
                req.publishAnswer.videos = new TPublishAnswerReq.VideoItem[videoItems.size()];

                for (int i = 0; i < videoItems.size(); i++){
                    req.publishAnswer.videos[i] = videoItems.get(i);
                }
            } else { // 没有视频
                req.publishAnswer.videos = new TPublishAnswerReq.VideoItem[0];
            }

            LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1129)
                    .setRequestBody(req)
                    .setResponseClass(TEditTopicRsp.class)
                    .build();
            // onRequestSucceeded reads this extra back by the same key to fill the success event,
            // so the key must match there.
            request.putExtra("QUESTION_ID", questionId);
            request.setCompressed(true);
            request.setFlags(1);
            // Any throwable from enqueuing is logged and swallowed, so the callback hears nothing
            // in that case.
            try {
                requestAdd(request, callback);
            } catch (Throwable throwable){
                RLog.error("AnswerEditManager", "Publish form failed [content :" + req.publishAnswer.remark + ",title:" + fullTitle +",questionId:" + questionId +"]");
            }
        }
    }

    /**
     * Calls the base handler first. A null body or an unconvertible topic returns without any
     * callback or event.
     */
    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestSucceeded(requestType, cmd, request, response);
        if (cmd == 1129){
            TEditTopicRsp rspData = (TEditTopicRsp) response.getBody();
            if (rspData == null){
                return;
            }

            AnswerData answerData = AnswerData.create(rspData.topic);
            if(answerData != null){
                // Unboxes the extra stored before sending; this would fail if the QUESTION_ID
                // extra were missing.
                long questionId = (Long) request.getExtra("QUESTION_ID");
                AnswerPublishManager.PublishAnswerSuccessEvent event = new AnswerPublishManager.PublishAnswerSuccessEvent();
                event.answerData = answerData;
                event.answerId = answerData.answerId;
                event.questionId = questionId;
                EventCenter.getInstance().post(event);
                // The callback receives the raw response, not the converted answer data.
                callbackResult(request, response);
            }
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        // Failures pass the server's result code and message straight to the callback.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }
}
