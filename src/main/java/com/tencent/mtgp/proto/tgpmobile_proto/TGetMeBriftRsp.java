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
    throws IOException
  {
    // Each condition here must mirror computeSerializedSize; changing one without the other breaks
    // the cached size.
    if (this.status != 0)
      output.writeInt32(1, this.status);
    if (!this.signature.equals(""))
      output.writeString(2, this.signature);
    if (this.gender != 0)
      output.writeInt32(3, this.gender);
    if (this.followCount != 0)
      output.writeInt32(4, this.followCount);
    if (this.fansCount != 0)
      output.writeInt32(5, this.fansCount);
    if (this.background != null)
      output.writeMessage(6, this.background);
    if (this.postCount != 0)
      output.writeInt32(7, this.postCount);
    if (this.threadCount != 0)
      output.writeInt32(8, this.threadCount);
    if (this.replyCount != 0)
      output.writeInt32(9, this.replyCount);
    if (this.likeCount != 0)
      output.writeInt32(10, this.likeCount);
    if (this.level != 0)
      output.writeInt32(11, this.level);
    if (!this.location.equals(""))
      output.writeString(12, this.location);
    if (this.age != 0)
      output.writeInt32(13, this.age);
    if (this.score != 0)
      output.writeInt32(14, this.score);
    if (this.rank != 0)
      output.writeInt32(15, this.rank);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (this.status != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
    if (!this.signature.equals(""))
      i += CodedOutputByteBufferNano.computeStringSize(2, this.signature);
    if (this.gender != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(3, this.gender);
    if (this.followCount != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(4, this.followCount);
    if (this.fansCount != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(5, this.fansCount);
    if (this.background != null)
      i += CodedOutputByteBufferNano.computeMessageSize(6, this.background);
    if (this.postCount != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(7, this.postCount);
    if (this.threadCount != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(8, this.threadCount);
    if (this.replyCount != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(9, this.replyCount);
    if (this.likeCount != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(10, this.likeCount);
    if (this.level != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(11, this.level);
    if (!this.location.equals(""))
      i += CodedOutputByteBufferNano.computeStringSize(12, this.location);
    if (this.age != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(13, this.age);
    if (this.score != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(14, this.score);
    if (this.rank != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(15, this.rank);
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
      int i = input.readTag();
      switch (i)
      {
      default:
        // skip an unknown field; stop when it cannot be skipped
        if (WireFormatNano.parseUnknownField(input, i))
          continue;
      case 0:
        return this;
      case 8:
        this.status = input.readInt32();
        break;
      case 18:
        this.signature = input.readString();
        break;
      case 24:
        this.gender = input.readInt32();
        break;
      case 32:
        this.followCount = input.readInt32();
        break;
      case 40:
        this.fansCount = input.readInt32();
        break;
      case 50:
        // A repeated field 6 merges into the existing background instead of replacing it, matching
        // protobuf merge rules for messages.
        if (this.background == null)
          this.background = new TMeBackground();
        input.readMessage(this.background);
        break;
      case 56:
        this.postCount = input.readInt32();
        break;
      case 64:
        this.threadCount = input.readInt32();
        break;
      case 72:
        this.replyCount = input.readInt32();
        break;
      case 80:
        this.likeCount = input.readInt32();
        break;
      case 88:
        this.level = input.readInt32();
        break;
      case 98:
        this.location = input.readString();
        break;
      case 104:
        this.age = input.readInt32();
        break;
      case 112:
        this.score = input.readInt32();
        break;
      case 120:
        this.rank = input.readInt32();
      }
    }
  }
}
