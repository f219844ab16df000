/*
 * Forms the second stage of a media publish: MediaFileUploadProtocolTask first uploads the local
 * files, then calls buildRequest with the upload result. buildRequest merges the uploaded files
 * into the rich text and returns a PublishForumTopicRequest. Forum id, title and content are
 * written to and read from a Parcel, so a queued task can be saved and later rebuilt. The
 * no-argument constructor leaves the fields empty until readExtraFromParcel fills them.
 */
package com.tencent.mtgp.forum.publish.topic;

import android.os.Parcel;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;

import java.util.List;

public class PublishForumTopicTask extends ChainProtocolTask {

    private long forumId;
    private String title;

    private List<AbsRichText> content;

    /**
     * Casts the base task's result; this is the upload result that taskCallback passes to
     * buildFeed.
     */
    public BatchMediaFileUploadTask.BatchMediaFileUploadResult getUploadResult() {
        return (BatchMediaFileUploadTask.BatchMediaFileUploadResult) getResult();
    }

    @Override
    protected void onStart() {
        // The failure is logged with the topic's content, title and forum id and then rethrown, so
        // the task still fails as it would without the catch.
        try {
            super.onStart();
        } catch (Throwable e) {
            RLog.debug("PublishForumTopicTask", "Publish form failed [content :" + RichTextUtils.toBbcode(content) + ",title:" + title + ",forumId:" + forumId + "]");

            throw e;
        }
    }

    @Override
    protected ProtocolRequest buildRequest(Object fileUploadResult) {
        // Any result that is not a BatchMediaFileUploadResult makes this cast throw a
        // ClassCastException.
        ProtocolRequest retval = buildRequest((BatchMediaFileUploadTask.BatchMediaFileUploadResult) fileUploadResult);

        return retval;
    }

    public PublishForumTopicTask() {
    }

    public PublishForumTopicTask(long fid, String title, List<AbsRichText> content) {
        this.forumId = fid;
        this.title = title;
        this.content = content;
    }

    public long getForumId() {
        return this.forumId;
    }

    protected ProtocolRequest buildRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult uploadResult) {

        // Called only for its effect on content, and it must run before toBbcode so the generated
        // text includes the uploaded files.
        RichTextUtils.fillUploadResults(content, uploadResult.uploadResults, uploadResult.videoResults);
        PublishForumTopicRequest r = new PublishForumTopicRequest();

        r.forumId = forumId;
        r.title = title;

        //生成bbcode
        r.content = RichTextUtils.toBbcode(content);

        // Image upload results are passed but video results are not, so attachments are built only
        // from the image uploads.
        r.attachments = RichTextUtils.toForumAttachments(content, uploadResult.uploadResults, null);
        r.setCompressed(true);
        r.setFlags(1);

        return r;
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        super.writeExtraToParcel(dest);
        dest.writeLong(forumId);
        dest.writeString(title);
        dest.writeList(content);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        forumId = source.readLong();
        title = source.readString();
        // The class's own loader is used so the rich text items in the list can be rebuilt when
        // read back.
        content = source.readArrayList(getClass().getClassLoader());
    }

    @Override
    public int getVersion() {
        return 6;
    }
}
