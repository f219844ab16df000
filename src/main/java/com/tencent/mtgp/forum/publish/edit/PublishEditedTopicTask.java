/*
 * Second step of a media upload chain: after the images and videos upload, it builds the edit
 * request for the topic. It takes the upload result, writes the uploaded addresses into the rich
 * texts, and produces an EditTopicReq. Its topic fields are written to and read from a Parcel, so
 * the queued task can be stored and rebuilt.
 */
package com.tencent.mtgp.forum.publish.edit;

import android.os.Parcel;

import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;

import java.util.HashMap;
import java.util.List;

public class PublishEditedTopicTask extends ChainProtocolTask {
  private long topicId;
  private String title;
  private List<AbsRichText> richTexts;
  private HashMap<String,TBBSPicture> pictures;

  @Override
  protected ProtocolRequest buildRequest(Object objects) {
    // The chain passes the previous task's output here. Any value other than a
    // BatchMediaFileUploadResult makes this cast throw.
    return this.buildEditRequest((BatchMediaFileUploadTask.BatchMediaFileUploadResult) objects);
  }

  /**
   * Leaves every field at its default until readExtraFromParcel fills it.
   */
  public PublishEditedTopicTask() {
  }

  public PublishEditedTopicTask(long topicId, String title, List<AbsRichText> richTexts, HashMap<String,TBBSPicture> pictures) {
    super();
    this.topicId = topicId;
    this.title = title;
    this.richTexts = richTexts;
    this.pictures = pictures;
  }

  protected ProtocolRequest buildEditRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult uploadResult) {
    // Changes the shared rich-text list in place, so the content and attachments built below point
    // to the uploaded files.
    RichTextUtils.fillUploadResults(this.richTexts, uploadResult.uploadResults, uploadResult.videoResults);
    EditTopicReq request = new EditTopicReq();
    request.topicId = this.topicId;
    request.title = this.title;
    request.content = RichTextUtils.toBbcode(richTexts);
    request.attachments = RichTextUtils.toForumAttachments(richTexts, uploadResult.uploadResults, pictures);
    request.setCompressed(true);
    request.setFlags(1);
    return request;
  }

  @Override
  public void writeExtraToParcel(Parcel dest) {
    // Fields go after the base extras, in the order readExtraFromParcel reads them back; changing
    // either order breaks restoring saved tasks.
    super.writeExtraToParcel(dest);
    dest.writeLong(this.topicId);
    dest.writeString(this.title);
    dest.writeList(this.richTexts);
    dest.writeMap(this.pictures);
  }

  @Override
  public void readExtraFromParcel(Parcel in) {
    super.readExtraFromParcel(in);
    this.topicId = in.readLong();
    this.title = in.readString();
    this.richTexts = in.readArrayList(this.getClass().getClassLoader());
    this.pictures = in.readHashMap(this.getClass().getClassLoader());
  }

  @Override
  public int getVersion() {
    return 4;
  }
}
