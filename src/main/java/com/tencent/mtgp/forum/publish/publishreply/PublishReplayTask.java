/*
 * Second step of a chained upload. Once the media upload finishes, buildRequest receives its
 * BatchMediaFileUploadResult, writes the uploaded image and video results into the rich-text items
 * and builds a PublishFirstReplayReq from them. topicId and then richTexts are written to and read
 * from a Parcel in the same order.
 */
package com.tencent.mtgp.forum.publish.publishreply;

import android.os.Parcel;

import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;

import java.util.List;

public class PublishReplayTask extends ChainProtocolTask {

    private long topicId;
    private List<AbsRichText> richTexts;

    public PublishReplayTask() {

    }

    public PublishReplayTask(long topicId, List<AbsRichText> richTexts) {
        this.topicId = topicId;
        this.richTexts = richTexts;
    }

    @Override
    protected ProtocolRequest buildRequest(Object preResult) {
        // Throws ClassCastException if the previous task produces anything other than a
        // BatchMediaFileUploadResult.
        return buildRequest((BatchMediaFileUploadTask.BatchMediaFileUploadResult) preResult);
    }

    protected ProtocolRequest buildRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult result) {
        RichTextUtils.fillUploadResults(richTexts, result.uploadResults, result.videoResults);
        PublishFirstReplayReq req = new PublishFirstReplayReq();
        req.topicId = topicId;
        req.content = RichTextUtils.toPlainText(richTexts);
        // Image upload results are passed again for attachments with a null third argument; video
        // results are handed only to fillUploadResults.
        req.attachments = RichTextUtils.toForumAttachments(richTexts, result.uploadResults, null);
        req.setCompressed(true);
        req.setFlags(1);
        return req;
    }

    @Override
    public void writeExtraToParcel(Parcel out) {
        super.writeExtraToParcel(out);
        out.writeLong(topicId);
        out.writeList(richTexts);
    }

    @Override
    public void readExtraFromParcel(Parcel in) {
        super.readExtraFromParcel(in);
        topicId = in.readLong();
        richTexts = in.readArrayList(getClass().getClassLoader());
    }

    @Override
    public int getVersion() {
        return 5;
    }
}
