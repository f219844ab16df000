/*
 * Mutable protobuf nano message for a topic in a second layout. It has the same four header fields
 * as numbers 1 to 4 (id, author, status, flags) and nine optional sub-messages of distinct types
 * under numbers 10 to 18. Numbers 5 to 9 have no field here, so their tags take the unknown-field
 * path in mergeFrom. Every sub-message starts null and is written only when set. Nothing in this
 * class makes the nine mutually exclusive: any that are non-null are all written. writeTo,
 * computeSerializedSize and mergeFrom each handle the fields in ascending number order.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicBaseInfoV2 extends MessageNano
{
  /**
   * Field 2. Null means absent and is not written.
   */
  public TTopicUserInfo author;
  public int flags;
  public TTopicForumRepost forumRepost;
  public TTopicOuterLinkBriefInfo outerLink;
  public TTopicPictextInfo pictext;
  public TTopicQAInfo qaInfo;
  public TShow show;
  public TShowSubject showSubject;
  public int status;
  public long topicId;
  public TUGCArticle ugcArticle;
  public TTopicVideoInfo video;
  public TVideoSubjectRepost videoSubjectRepost;

  public TTopicBaseInfoV2()
  {
    clear();
  }

  public TTopicBaseInfoV2 clear()
  {
    this.topicId = 0L;
    this.author = null;
    this.status = 0;
    this.flags = 0;
    // clear nulls every sub-message, so a reused instance carries no content fields until the
    // caller or mergeFrom sets them.
    this.pictext = null;
    this.outerLink = null;
    this.video = null;
    this.forumRepost = null;
    this.videoSubjectRepost = null;
    this.qaInfo = null;
    this.show = null;
    this.ugcArticle = null;
    this.showSubject = null;
    // Marks the cached size stale, forcing a recompute on the next size request.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.topicId != 0L)
      output.writeInt64(1, this.topicId);
    if (this.author != null)
      output.writeMessage(2, this.author);
    if (this.status != 0)
      output.writeUInt32(3, this.status);
    if (this.flags != 0)
      output.writeInt32(4, this.flags);
    // Field numbers jump from 4 to 10. Each non-null sub-message is written with its own length
    // prefix, computed from that message's serialized size.
    if (this.pictext != null)
      output.writeMessage(10, this.pictext);
    if (this.outerLink != null)
      output.writeMessage(11, this.outerLink);
    if (this.video != null)
      output.writeMessage(12, this.video);
    if (this.forumRepost != null)
      output.writeMessage(13, this.forumRepost);
    if (this.videoSubjectRepost != null)
      output.writeMessage(14, this.videoSubjectRepost);
    if (this.qaInfo != null)
      output.writeMessage(15, this.qaInfo);
    // Fields 16 and above need a two-byte tag, because 16*8+2 = 130 exceeds the 127 that a
    // one-byte varint holds.
    if (this.show != null)
      output.writeMessage(16, this.show);
    if (this.ugcArticle != null)
      output.writeMessage(17, this.ugcArticle);
    if (this.showSubject != null)
      output.writeMessage(18, this.showSubject);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The conditions here must mirror writeTo one for one, or an enclosing message would write a
    // wrong length prefix for this one.
    int size = super.computeSerializedSize();
    if (this.topicId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
    if (this.author != null)
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.author);
    if (this.status != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.status);
    if (this.flags != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.flags);
    if (this.pictext != null)
      size += CodedOutputByteBufferNano.computeMessageSize(10, this.pictext);
    if (this.outerLink != null)
      size += CodedOutputByteBufferNano.computeMessageSize(11, this.outerLink);
    if (this.video != null)
      size += CodedOutputByteBufferNano.computeMessageSize(12, this.video);
    if (this.forumRepost != null)
      size += CodedOutputByteBufferNano.computeMessageSize(13, this.forumRepost);
    if (this.videoSubjectRepost != null)
      size += CodedOutputByteBufferNano.computeMessageSize(14, this.videoSubjectRepost);
    if (this.qaInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(15, this.qaInfo);
    // computeMessageSize counts the tag bytes itself, so the two-byte tags of fields 16 to 18 need
    // no separate adjustment.
    if (this.show != null)
      size += CodedOutputByteBufferNano.computeMessageSize(16, this.show);
    if (this.ugcArticle != null)
      size += CodedOutputByteBufferNano.computeMessageSize(17, this.ugcArticle);
    if (this.showSubject != null)
      size += CodedOutputByteBufferNano.computeMessageSize(18, this.showSubject);
    return size;
  }

  public TTopicBaseInfoV2 mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // Sub-message tags all use wire type 2. They run from 82 = 10*8+2 for pictext up to 146 =
      // 18*8+2 for showSubject.
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.topicId = input.readInt64();
        break;
      case 18:
        if (this.author == null)
          this.author = new TTopicUserInfo();
        input.readMessage(this.author);
        break;
      case 24:
        this.status = input.readUInt32();
        break;
      case 32:
        this.flags = input.readInt32();
        break;
      case 82:
        // The sub-message is created the first time its tag is seen and then merged. A second
        // occurrence in the same input merges into the same object.
        if (this.pictext == null)
          this.pictext = new TTopicPictextInfo();
        input.readMessage(this.pictext);
        break;
      case 90:
        if (this.outerLink == null)
          this.outerLink = new TTopicOuterLinkBriefInfo();
        input.readMessage(this.outerLink);
        break;
      case 98:
        if (this.video == null)
          this.video = new TTopicVideoInfo();
        input.readMessage(this.video);
        break;
      case 106:
        if (this.forumRepost == null)
          this.forumRepost = new TTopicForumRepost();
        input.readMessage(this.forumRepost);
        break;
      case 114:
        if (this.videoSubjectRepost == null)
          this.videoSubjectRepost = new TVideoSubjectRepost();
        input.readMessage(this.videoSubjectRepost);
        break;
      case 122:
        if (this.qaInfo == null)
          this.qaInfo = new TTopicQAInfo();
        input.readMessage(this.qaInfo);
        break;
      // readTag returns the two-byte tag's full varint value, 130, so it matches this case
      // directly.
      case 130:
        if (this.show == null)
          this.show = new TShow();
        input.readMessage(this.show);
        break;
      case 138:
        if (this.ugcArticle == null)
          this.ugcArticle = new TUGCArticle();
        input.readMessage(this.ugcArticle);
        break;
      case 146:
        if (this.showSubject == null)
          this.showSubject = new TShowSubject();
        input.readMessage(this.showSubject);
        break;
      default:
        // Tags for the unused numbers 5 to 9, and any other unrecognised field, are skipped here.
        // A false result stops parsing.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }
}
