/*
 * Chained protocol task that publishes an answer which has media attached. AnswerPublishManager
 * wraps it in a MediaFileUploadProtocolTask. When the upload finishes, buildRequest puts the
 * uploaded addresses into the rich text and builds the same command 1132 request as the manager's
 * text-only path, but with picture and video items. Its fields survive a Parcel round trip, so a
 * queued task can be rebuilt.
 */
package com.tencent.mtgp.quora.answer.manager;

import android.os.Parcel;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishAnswerReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishAnswerRsp;
import com.tencent.mtgp.quora.answer.RichTextContentHelper;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;

import java.util.List;

public class PublishAnswerTask extends ChainProtocolTask {

    private long questionId;

    private List<AbsRichText> contents;

    private long topicId;

    private String title;

    /**
     * Leaves every field at its default; readExtraFromParcel restores them.
     */
    public PublishAnswerTask() {

    }

    public PublishAnswerTask(long questionId, long topicId, String title, List<AbsRichText> content) {
        this.questionId = questionId;
        this.contents = content;
        this.topicId = topicId;
        this.title = title;
    }

    @Override
    protected void onStart() {
        // Logs the BBCode content and the question id when starting fails, then rethrows so the
        // failure is not swallowed.
        try {
            super.onStart();
        } catch (Throwable throwable) {
            RLog.debug("PublishAnswerTask", "Publish form failed [content :"+ RichTextUtils.toBbcode(contents)
                    + ",questionId:"+questionId+"]");
            throw throwable;
        }
    }

    public long getQuestionId() {
        return questionId;
    }

    @Override
    protected ProtocolRequest buildRequest(Object fileUploadResult) {
        // The cast assumes the upload step before this one yields a BatchMediaFileUploadResult.
        BatchMediaFileUploadTask.BatchMediaFileUploadResult batchResult = (BatchMediaFileUploadTask.BatchMediaFileUploadResult) fileUploadResult;
        // 替换地址
        RichTextUtils.fillUploadResults(contents, batchResult.uploadResults, batchResult.videoResults);

        TPublishAnswerReq req = new TPublishAnswerReq();
        req.topicId = topicId;
        req.content = title + "";
        req.timestamp = questionId;
        req.remark = RichTextUtils.toBbcode(contents);
        // Pictures are built from the contents together with the upload results, while videos are
        // built from the contents alone, which by now hold the filled-in video addresses.
        req.pictures = RichTextContentHelper.buildPicItems(contents, batchResult.uploadResults);
        req.videos = RichTextContentHelper.buildVideoItems(contents);
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1132)
                .setRequestBody(req)
                .setResponseClass(TPublishAnswerRsp.class)
                .build();
        // AnswerPublishManager's taskCallback reads the question id from the task instead; this
        // extra matches the tag on the direct-request path.
        request.putExtra("QUESTION_ID", questionId);
        request.setCompressed(true);
        request.setFlags(1);
        return request;
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        super.writeExtraToParcel(dest);
        // The write order is questionId, topicId, title, contents, and readExtraFromParcel reads
        // in that same order; the two methods must change together.
        dest.writeLong(questionId);
        dest.writeLong(topicId);
        dest.writeString(title);
        dest.writeList(contents);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        this.questionId = source.readLong();
        this.topicId = source.readLong();
        this.title = source.readString();
        this.contents = source.readArrayList(getClass().getClassLoader());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
