/*
 * Second link of the reply chain: it receives the batch photo upload result, attaches the uploaded
 * images to the rich text and builds the PublishFirstReplayReq to send. topicId and the rich text
 * list are written to a Parcel and read back, so the task can be rebuilt.
 */
package com.tencent.mtgp.forum.publish;

import android.os.Parcel;

import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;

import java.util.List;

public class PublishReplayTask extends ChainProtocolTask{
    private long topicId;
    private List<RichTextEditorView.AbsRichText> richTextList;

    @Override
    protected ProtocolRequest buildRequest(Object result) {
        // Runs after the photo upload, whose result carries the uploaded image data in uploadResults.
        return buildRequest((BatchPhotoUploadTask.BatchUploadPhotoResult) result);
    }

    /**
     * Leaves topicId 0 and the list null until readExtraFromParcel fills them.
     */
    public PublishReplayTask(){
        super();
    }

    public PublishReplayTask(long topicId, List<RichTextEditorView.AbsRichText> richTextList){
        this.topicId = topicId;;
        this.richTextList = richTextList;
    }

    protected ProtocolRequest buildRequest(BatchPhotoUploadTask.BatchUploadPhotoResult result) {
        // Upload results are attached before the markup and attachments are built, and the same
        // uploadResults are passed on to the attachment step.
        RichTextUtils.attachUploadResults(richTextList, result.uploadResults);
        final PublishFirstReplayReq req = new PublishFirstReplayReq();
        req.topicId = topicId;
        req.content = RichTextUtils.toMarkupText(richTextList);
        req.attachments = RichTextUtils.a(richTextList, result.uploadResults, null);
        req.setCompressed(true);
        req.setFlags(1);
        return req;
    }

    /**
     * The write order here must match the read order in readExtraFromParcel(Parcel): parent state, then topicId,
     * then the list.
     */
    @Override
    public void writeExtraToParcel(Parcel out) {
        super.writeExtraToParcel(out);
        out.writeLong(topicId);
        out.writeList(richTextList);
    }

    @Override
    public void readExtraFromParcel(Parcel in) {
        super.readExtraFromParcel(in);
        this.topicId = in.readLong();
        // readArrayList needs a loader able to load the rich text item classes; this class's
        // loader is used.
        this.richTextList = in.readArrayList(getClass().getClassLoader());
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
