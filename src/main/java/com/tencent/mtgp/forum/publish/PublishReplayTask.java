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
    protected ProtocolRequest d(Object result) {
        // Runs after the photo upload, whose result carries the uploaded image data in c.
        return buildRequest((BatchPhotoUploadTask.BatchUploadPhotoResult) result);
    }

    public PublishReplayTask(){
        super();
    }

    public PublishReplayTask(long topicId, List<RichTextEditorView.AbsRichText> richTextList){
        this.topicId = topicId;;
        this.richTextList = richTextList;
    }

    protected ProtocolRequest buildRequest(BatchPhotoUploadTask.BatchUploadPhotoResult result) {
        // The rich text is updated with the uploaded results before content and attachments are
        // built from it.
        RichTextUtils.a(richTextList, result.c);
        final PublishFirstReplayReq req = new PublishFirstReplayReq();
        req.topicId = topicId;
        req.content = RichTextUtils.a(richTextList);
        req.attachments = RichTextUtils.a(richTextList, result.c, null);
        req.a(true);
        req.a(1);
        return req;
    }

    /**
     * The write order here must match the read order in a(Parcel): parent state, then topicId,
     * then the list.
     */
    @Override
    public void b(Parcel out) {
        super.b(out);
        out.writeLong(topicId);
        out.writeList(richTextList);
    }

    @Override
    public void a(Parcel in) {
        super.a(in);
        this.topicId = in.readLong();
        // Reads back as an ArrayList using this class's loader. The list items must have been
        // writable by writeList.
        this.richTextList = in.readArrayList(getClass().getClassLoader());
    }

    @Override
    public int j() {
        return 2;
    }
}
