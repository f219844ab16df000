package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Second version of the topic header: the base fields plus one sub-message for each content kind,
 * numbered from 10 up.
 */
public final class TTopicBaseInfoV2 extends MessageNano
{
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

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TTopicBaseInfoV2()
  {
    clear();
  }

  /**
   * All content sub-messages default to null, and only non-null ones are written, so a reader can
   * tell which kind of content is present.
   */
  public TTopicBaseInfoV2 clear()
  {
    this.topicId = 0L;
    this.author = null;
    this.status = 0;
    this.flags = 0;
    this.pictext = null;
    this.outerLink = null;
    this.video = null;
    this.forumRepost = null;
    this.videoSubjectRepost = null;
    this.qaInfo = null;
    this.show = null;
    this.ugcArticle = null;
    this.showSubject = null;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    if (this.topicId != 0L)
      output.b(1, this.topicId);
    if (this.author != null)
      output.a(2, this.author);
    if (this.status != 0)
      output.b(3, this.status);
    if (this.flags != 0)
      output.a(4, this.flags);
    // Fields 10 to 18 are independent; nothing here stops more than one of them from being set or
    // sent.
    if (this.pictext != null)
      output.a(10, this.pictext);
    if (this.outerLink != null)
      output.a(11, this.outerLink);
    if (this.video != null)
      output.a(12, this.video);
    if (this.forumRepost != null)
      output.a(13, this.forumRepost);
    if (this.videoSubjectRepost != null)
      output.a(14, this.videoSubjectRepost);
    if (this.qaInfo != null)
      output.a(15, this.qaInfo);
    if (this.show != null)
      output.a(16, this.show);
    if (this.ugcArticle != null)
      output.a(17, this.ugcArticle);
    if (this.showSubject != null)
      output.a(18, this.showSubject);
    super.a(output);
  }

  @Override
  protected int b()
  {
    // Each size term below must match its write call in the writer, field by field.
    int i = super.b();
    if (this.topicId != 0L)
      i += CodedOutputByteBufferNano.d(1, this.topicId);
    if (this.author != null)
      i += CodedOutputByteBufferNano.c(2, this.author);
    if (this.status != 0)
      i += CodedOutputByteBufferNano.d(3, this.status);
    if (this.flags != 0)
      i += CodedOutputByteBufferNano.c(4, this.flags);
    if (this.pictext != null)
      i += CodedOutputByteBufferNano.c(10, this.pictext);
    if (this.outerLink != null)
      i += CodedOutputByteBufferNano.c(11, this.outerLink);
    if (this.video != null)
      i += CodedOutputByteBufferNano.c(12, this.video);
    if (this.forumRepost != null)
      i += CodedOutputByteBufferNano.c(13, this.forumRepost);
    if (this.videoSubjectRepost != null)
      i += CodedOutputByteBufferNano.c(14, this.videoSubjectRepost);
    if (this.qaInfo != null)
      i += CodedOutputByteBufferNano.c(15, this.qaInfo);
    if (this.show != null)
      i += CodedOutputByteBufferNano.c(16, this.show);
    if (this.ugcArticle != null)
      i += CodedOutputByteBufferNano.c(17, this.ugcArticle);
    if (this.showSubject != null)
      i += CodedOutputByteBufferNano.c(18, this.showSubject);
    return i;
  }

  public TTopicBaseInfoV2 mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      // Tags for fields 10 and up are field*8+2, e.g. 16*8+2 = 130 for the show field.
      int tag = input.a();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.topicId = input.e();
        break;
      case 18:
        // Sub-messages seen more than once merge into one object, so later values override only
        // the fields they carry.
        if (this.author == null)
          this.author = new TTopicUserInfo();
        input.a(this.author);
        break;
      case 24:
        this.status = input.j();
        break;
      case 32:
        this.flags = input.f();
        break;
      case 82:
        if (this.pictext == null)
          this.pictext = new TTopicPictextInfo();
        input.a(this.pictext);
        break;
      case 90:
        if (this.outerLink == null)
          this.outerLink = new TTopicOuterLinkBriefInfo();
        input.a(this.outerLink);
        break;
      case 98:
        if (this.video == null)
          this.video = new TTopicVideoInfo();
        input.a(this.video);
        break;
      case 106:
        if (this.forumRepost == null)
          this.forumRepost = new TTopicForumRepost();
        input.a(this.forumRepost);
        break;
      case 114:
        if (this.videoSubjectRepost == null)
          this.videoSubjectRepost = new TVideoSubjectRepost();
        input.a(this.videoSubjectRepost);
        break;
      case 122:
        if (this.qaInfo == null)
          this.qaInfo = new TTopicQAInfo();
        input.a(this.qaInfo);
        break;
      case 130:
        if (this.show == null)
          this.show = new TShow();
        input.a(this.show);
        break;
      case 138:
        if (this.ugcArticle == null)
          this.ugcArticle = new TUGCArticle();
        input.a(this.ugcArticle);
        break;
      case 146:
        if (this.showSubject == null)
          this.showSubject = new TShowSubject();
        input.a(this.showSubject);
        break;
      default:
        if (!WireFormatNano.a(input, tag))
          return this;
        break;
      }
    }
  }
}
