package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Request for a user's forum topics: userId (1), offset (2), limit (3), onlyEssence (4).
 */
public final class TGetUserForumTopicListReq extends MessageNano
{
  public TGetUserForumTopicListReq()
  {
    reset();
  }

  @Override
  public TGetUserForumTopicListReq mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.userId = input.e();
        break;
      case 16:
        // offset and limit are 32-bit here, unlike the 64-bit fields of TGetUserFollowListReq.
        this.offset = input.f();
        break;
      case 24:
        this.limit = input.f();
        break;
      case 32:
        this.onlyEssence = input.g();
        break;
      default:
        if (!WireFormatNano.a(input, tag))
          return this;
        break;
      }
    }
  }

  /**
   * Defaults are 0 and false, which the writer omits, so a zeroed request encodes only what was
   * set.
   */
  public TGetUserForumTopicListReq reset()
  {
    this.userId = 0L;
    this.offset = 0;
    this.limit = 0;
    this.onlyEssence = false;
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if (this.userId != 0L)
      i += CodedOutputByteBufferNano.d(1, this.userId);
    if (this.offset != 0)
      i += CodedOutputByteBufferNano.c(2, this.offset);
    if (this.limit != 0)
      i += CodedOutputByteBufferNano.c(3, this.limit);
    // A false onlyEssence writes nothing; a true one costs two bytes, tag and value.
    if (this.onlyEssence)
      i += CodedOutputByteBufferNano.b(4, this.onlyEssence);
    return i;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    if (this.userId != 0L)
      output.b(1, this.userId);
    if (this.offset != 0)
      output.a(2, this.offset);
    if (this.limit != 0)
      output.a(3, this.limit);
    if (this.onlyEssence)
      output.a(4, this.onlyEssence);
    super.writeTo(output);
  }

  public int limit;
  public boolean onlyEssence;
  public int offset;
  public long userId;
}
