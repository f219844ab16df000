package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Repost request with forum and topic ids, text content and a repost type in field 10.
 */
public final class TRepostForumTopicReq extends MessageNano
{
  public long forumId;
  public long topicId;
  public String content;
  public int repostType;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  public TRepostForumTopicReq()
  {
    reset();
  }

  public TRepostForumTopicReq reset()
  {
    this.forumId = 0L;
    this.topicId = 0L;
    // Content must stay non-null, since writing and sizing call equals on it.
    this.content = "";
    this.repostType = 0;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    if (this.forumId != 0L)
      output.b(1, this.forumId);
    if (this.topicId != 0L)
      output.b(2, this.topicId);
    if (!this.content.equals(""))
      output.a(3, this.content);
    // Field 10 still has a one-byte tag, computed as 10 << 3 = 80.
    if (this.repostType != 0)
      output.a(10, this.repostType);
    super.a(output);
  }

  @Override
  protected int b()
  {
    int i = super.b();
    if (this.forumId != 0L)
      i += CodedOutputByteBufferNano.d(1, this.forumId);
    if (this.topicId != 0L)
      i += CodedOutputByteBufferNano.d(2, this.topicId);
    if (!this.content.equals(""))
      i += CodedOutputByteBufferNano.b(3, this.content);
    // Each conditional term mirrors the matching write so the computed size matches the bytes
    // emitted.
    if (this.repostType != 0)
      i += CodedOutputByteBufferNano.c(10, this.repostType);
    return i;
  }

  public TRepostForumTopicReq mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      default:
        if (WireFormatNano.a(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.forumId = input.e();
        break;
      case 16:
        this.topicId = input.e();
        break;
      case 26:
        this.content = input.h();
        break;
      // Tag 80 is field 10 with varint wire type 0.
      case 80:
        this.repostType = input.f();
        break;
      }
    }
  }
}
