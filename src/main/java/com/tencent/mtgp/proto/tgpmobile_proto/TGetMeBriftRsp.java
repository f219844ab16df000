package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * Profile summary response with fifteen fields; zero, "" and null values are left off the wire.
 */
public final class TGetMeBriftRsp extends MessageNano
{
  public int status;
  public String signature;
  public int gender;
  public int followCount;
  public int fansCount;
  public TMeBackground background;
  public int postCount;
  public int threadCount;
  public int replyCount;
  public int likeCount;
  public int level;
  public String location;
  public int age;
  public int score;
  public int rank;

  public TGetMeBriftRsp()
  {
    clear();
  }

  public TGetMeBriftRsp clear()
  {
    this.status = 0;
    this.signature = "";
    this.gender = 0;
    this.followCount = 0;
    this.fansCount = 0;
    // background is null by default and only written when set, so its absence stays
    // distinguishable from an empty message.
    this.background = null;
    this.postCount = 0;
    this.threadCount = 0;
    this.replyCount = 0;
    this.likeCount = 0;
    this.level = 0;
    this.location = "";
    this.age = 0;
    this.score = 0;
    this.rank = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Each condition here must mirror computeSerializedSize; changing one without the other breaks
    // the cached size.
    if (this.status != 0)
      output.a(1, this.status);
    if (!this.signature.equals(""))
      output.writeString(2, this.signature);
    if (this.gender != 0)
      output.a(3, this.gender);
    if (this.followCount != 0)
      output.a(4, this.followCount);
    if (this.fansCount != 0)
      output.a(5, this.fansCount);
    if (this.background != null)
      output.a(6, this.background);
    if (this.postCount != 0)
      output.a(7, this.postCount);
    if (this.threadCount != 0)
      output.a(8, this.threadCount);
    if (this.replyCount != 0)
      output.a(9, this.replyCount);
    if (this.likeCount != 0)
      output.a(10, this.likeCount);
    if (this.level != 0)
      output.a(11, this.level);
    if (!this.location.equals(""))
      output.writeString(12, this.location);
    if (this.age != 0)
      output.a(13, this.age);
    if (this.score != 0)
      output.a(14, this.score);
    if (this.rank != 0)
      output.a(15, this.rank);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (this.status != 0)
      i += CodedOutputByteBufferNano.c(1, this.status);
    if (!this.signature.equals(""))
      i += CodedOutputByteBufferNano.computeStringSize(2, this.signature);
    if (this.gender != 0)
      i += CodedOutputByteBufferNano.c(3, this.gender);
    if (this.followCount != 0)
      i += CodedOutputByteBufferNano.c(4, this.followCount);
    if (this.fansCount != 0)
      i += CodedOutputByteBufferNano.c(5, this.fansCount);
    if (this.background != null)
      i += CodedOutputByteBufferNano.c(6, this.background);
    if (this.postCount != 0)
      i += CodedOutputByteBufferNano.c(7, this.postCount);
    if (this.threadCount != 0)
      i += CodedOutputByteBufferNano.c(8, this.threadCount);
    if (this.replyCount != 0)
      i += CodedOutputByteBufferNano.c(9, this.replyCount);
    if (this.likeCount != 0)
      i += CodedOutputByteBufferNano.c(10, this.likeCount);
    if (this.level != 0)
      i += CodedOutputByteBufferNano.c(11, this.level);
    if (!this.location.equals(""))
      i += CodedOutputByteBufferNano.computeStringSize(12, this.location);
    if (this.age != 0)
      i += CodedOutputByteBufferNano.c(13, this.age);
    if (this.score != 0)
      i += CodedOutputByteBufferNano.c(14, this.score);
    if (this.rank != 0)
      i += CodedOutputByteBufferNano.c(15, this.rank);
    return i;
  }

  @Override
  public TGetMeBriftRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      // Varint fields use tags ending in 0 (8, 24 ... 120 = field 15); strings and the nested
      // message use 2 (18, 50, 98).
      int i = input.a();
      switch (i)
      {
      default:
        // skip an unknown field; stop when it cannot be skipped
        if (WireFormatNano.a(input, i))
          continue;
      case 0:
        return this;
      case 8:
        this.status = input.f();
        break;
      case 18:
        this.signature = input.h();
        break;
      case 24:
        this.gender = input.f();
        break;
      case 32:
        this.followCount = input.f();
        break;
      case 40:
        this.fansCount = input.f();
        break;
      case 50:
        // A repeated field 6 merges into the existing background instead of replacing it, matching
        // protobuf merge rules for messages.
        if (this.background == null)
          this.background = new TMeBackground();
        input.readMessage(this.background);
        break;
      case 56:
        this.postCount = input.f();
        break;
      case 64:
        this.threadCount = input.f();
        break;
      case 72:
        this.replyCount = input.f();
        break;
      case 80:
        this.likeCount = input.f();
        break;
      case 88:
        this.level = input.f();
        break;
      case 98:
        this.location = input.h();
        break;
      case 104:
        this.age = input.f();
        break;
      case 112:
        this.score = input.f();
        break;
      case 120:
        this.rank = input.f();
      }
    }
  }
}
