/*
 * Builds the edit-topic request as a step of a chained protocol task whose previous result is a
 * batch photo upload result. buildRequest casts that result, applies its photo urls to the rich
 * texts, then serializes content and pictures into an EditTopicReq. All four fields are written to
 * and read from a Parcel in the same order.
 */
package com.tencent.mtgp.forum.publish;

import android.os.Parcel;

import com.tencent.bible.richtext.RichTextEditorView;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.upload.photo.BatchPhotoUploadTask;

import java.util.HashMap;
import java.util.List;

public class PublishEditedTopicTask extends ChainProtocolTask{
	private long topicId;
	private String title;
	private List<RichTextEditorView.AbsRichText> richTexts;
	private HashMap<String, TBBSPicture> pictureMap;

    /**
     * Leaves every field at its default for readFromParcel to fill.
     */
    public PublishEditedTopicTask() {}

	public PublishEditedTopicTask(long topicId,String title,
			List<RichTextEditorView.AbsRichText> richTexts,
			HashMap<String, TBBSPicture> pictureMap) {
		super();
		this.topicId = topicId;
		this.title = title;
		this.richTexts = richTexts;
		this.pictureMap = pictureMap;
	}

    @Override
	public int getTaskType() {
		return 1;
	}

	@Override
	protected ProtocolRequest buildRequest(Object preResult) {
		// The previous chain step's result must be a BatchUploadPhotoResult, otherwise the cast
		// throws.
		BatchPhotoUploadTask.BatchUploadPhotoResult result = (BatchPhotoUploadTask.BatchUploadPhotoResult)preResult;
		return buildEditRequest(result);
	}

    protected ProtocolRequest buildEditRequest(BatchPhotoUploadTask.BatchUploadPhotoResult result){
        // Content and pictures are built from richTexts after result.photoUrls has been applied to
        // it. pictureMap supplies the existing server pictures keyed by url.
        RichTextUtils.replaceLocalImages(richTexts, result.photoUrls);
        EditTopicReq req = new EditTopicReq();
        req.topicId = topicId;
        req.title = title;
        req.content = RichTextUtils.toContent(richTexts);
        req.pictures = RichTextUtils.buildPictures(richTexts, result.photoUrls,pictureMap);
        req.setNeedLogin(true);
        // The request requires login and allows one retry.
        req.setRetryCount(1);
        return req;
    }

	/**
	 * 序列化
	 */
	@Override
	public void writeToParcel(Parcel dest) {
		super.writeToParcel(dest);
		dest.writeLong(topicId);
		dest.writeString(title);
	    dest.writeList(richTexts);
		dest.writeMap(pictureMap);

	}
	/**
	 * 反序列化
	 */
	@Override
	public void readFromParcel(Parcel source) {
		// Reads in the exact order writeToParcel writes: parent state, id, title, rich text list,
		// then picture map. A change to either side needs the same change on the other.
		super.readFromParcel(source);
		topicId = source.readLong();
		title = source.readString();
		richTexts = source.readArrayList(getClass().getClassLoader());
		pictureMap = source.readHashMap(getClass().getClassLoader());

	}
}
