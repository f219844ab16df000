/*
 * Chain step that runs after a batch photo upload and produces the publish request. createRequest
 * receives the previous step's batch result, buildRequest attaches the upload results to the
 * rich-text items before rendering them as markup, and the uploaded photos are added as request
 * attachments. writeData and readData store and restore the forum id, title and rich-text items in
 * the same order, so a queued task can be rebuilt through the no-argument constructor.
 */
package com.tencent.mtgp.forum.publish;

import android.os.Parcel;

import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;

import java.util.ArrayList;
import java.util.List;

public class PublishForumTopicTask extends ChainProtocolTask {

    private long forumId;
    private String title;
    private List<RichTextEditorView.AbsRichText> richTexts;

    @Override
    protected ProtocolRequest createRequest(Object o) {
        return buildRequest((BatchPhotoUploadTask.BatchUploadPhotoResult) o);
    }

    /**
     * Leaves every field unset until readData fills it from a parcel.
     */
    public PublishForumTopicTask() {
    }

    public BatchPhotoUploadTask.BatchUploadPhotoResult getBatchResult() {
        return (BatchPhotoUploadTask.BatchUploadPhotoResult) getPreviousResult();
    }

    public PublishForumTopicTask(long forumId, String title, List<RichTextEditorView.AbsRichText> richTexts) {
        this.forumId = forumId;
        this.title = title;
        this.richTexts = richTexts;
    }

    public long getForumId() {
        return forumId;
    }

    protected ProtocolRequest buildRequest(BatchPhotoUploadTask.BatchUploadPhotoResult uploadResult) {
        // Results must be attached before toMarkupText runs, so the markup is rendered from items
        // that already hold their upload results.
        RichTextUtils.attachUploadResults(richTexts, uploadResult.uploadResults);

        PublishForumTopicRequest request = new PublishForumTopicRequest();
        request.forumId = forumId;
        request.title = title;
        request.content = RichTextUtils.toMarkupText(richTexts);
        // Copies the result map's values into a new list, so attachment order follows the map's
        // iteration order.
        request.uploadedPhotos = new ArrayList<>(uploadResult.uploadResults.values());

        return request;
    }

    @Override
    public void writeData(Parcel dest) {
        super.writeData(dest);
        dest.writeLong(forumId);
        dest.writeString(title);
        // Fields are written in the same order readData reads them back; changing one side alone
        // would misread the parcel.
        dest.writeList(richTexts);
    }

    @Override
    public void readData(Parcel in) {
        super.readData(in);
        forumId = in.readLong();
        title = in.readString();
        richTexts = in.readArrayList(getClass().getClassLoader());
    }
}
