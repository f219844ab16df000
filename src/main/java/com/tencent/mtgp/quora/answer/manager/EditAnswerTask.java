/*
 * Holds the data for editing an existing answer as a chained protocol task. Once the batch media
 * upload finishes, buildRequest puts the uploaded addresses into the rich text and wraps a full
 * publish-answer body inside a command 1129 edit request. Its fields are saved to and restored
 * from a Parcel in a fixed order.
 */
package com.tencent.mtgp.quora.answer.manager;

import android.os.Parcel;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishAnswerReq;
import com.tencent.mtgp.quora.answer.RichTextContentHelper;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;

import java.util.List;

public class EditAnswerTask extends ChainProtocolTask {

    private long questionId;

    private long answerId;

    private List<AbsRichText> contents;

    private long topicId;

    private String title;

    /**
     * Leaves every field at its default; readExtraFromParcel is what fills them when the task is
     * restored from a Parcel.
     */
    public EditAnswerTask() {

    }

    public EditAnswerTask(long questionId, long answerId, long topicId, String title, List<AbsRichText> content) {
        this.questionId = questionId;
        this.answerId = answerId;
        this.contents = content;
        this.topicId = topicId;
        this.title = title;
    }

    @Override
    protected void onStart() {
        // Logs the BBCode content and both ids when starting fails, then rethrows so the failure
        // still reaches the caller.
        try {
            super.onStart();
        } catch (Throwable throwable) {
            RLog.debug("EditAnswerTask", "Publish form failed [content :"+ RichTextUtils.toBbcode(contents)
                    + ",questionId:"+ questionId + ",answerId:"+answerId+"]");
            throw throwable;
        }
    }

    public long getQuestionId() {
        return questionId;
    }

    @Override
    protected ProtocolRequest buildRequest(Object fileUploadResult) {
        // The cast assumes the preceding upload step produced a BatchMediaFileUploadResult.
        BatchMediaFileUploadTask.BatchMediaFileUploadResult batchResult = (BatchMediaFileUploadTask.BatchMediaFileUploadResult) fileUploadResult;

        TEditTopicReq req = new TEditTopicReq();
        // The cast to int keeps only the low 32 bits of the answer id.
        req.type = (int) answerId;
        req.status = 9;

        // 替换地址
        RichTextUtils.fillUploadResults(contents, batchResult.uploadResults, batchResult.videoResults);

        // The nested body is filled the same way as PublishAnswerTask's request. It is built after
        // fillUploadResults so that the remark, pictures and videos all read the contents with the
        // uploaded addresses in place.
        TPublishAnswerReq publishReq = new TPublishAnswerReq();
        publishReq.topicId = topicId;
        publishReq.content = title + "";
        publishReq.timestamp = questionId;
        publishReq.remark = RichTextUtils.toBbcode(contents);
        publishReq.pictures = RichTextContentHelper.buildPicItems(contents, batchResult.uploadResults);
        publishReq.videos = RichTextContentHelper.buildVideoItems(contents);

        req.publishAnswer = publishReq;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1129)
                .setRequestBody(req)
                .setResponseClass(TEditTopicRsp.class)
                .build();
        // Tags the request with the question id, the same way the publish requests are tagged.
        request.putExtra("QUESTION_ID", questionId);
        request.setCompressed(true);
        request.setFlags(1);
        return request;
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        super.writeExtraToParcel(dest);
        // Values are written as questionId, answerId, topicId, title, contents, and
        // readExtraFromParcel must read them back in exactly this order; adding, removing or
        // reordering a field on one side only would shift every value after it.
        dest.writeLong(questionId);
        dest.writeLong(answerId);
        dest.writeLong(topicId);
        dest.writeString(title);
        dest.writeList(contents);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        this.questionId = source.readLong();
        this.answerId = source.readLong();
        this.topicId = source.readLong();
        this.title = source.readString();
        this.contents = source.readArrayList(getClass().getClassLoader());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
