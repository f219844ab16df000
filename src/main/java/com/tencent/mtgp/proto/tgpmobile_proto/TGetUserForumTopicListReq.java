/*
 * Encodes and decodes a request made of an int64 userId (field 1), int32 offset and limit (fields
 * 2 and 3) and an onlyEssence flag (field 4). mergeFrom sets the field for each tag until end of
 * input, and a repeated tag keeps the later value. Zero and false fields are neither counted nor
 * written, so they are indistinguishable from absent ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserForumTopicListReq extends MessageNano
{
  public TGetUserForumTopicListReq()
  {
    reset();
  }

  @Override
  public TGetUserForumTopicListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // readTag gives 0 at end of input. For example, 24 is field 3 as a varint.
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.userId = input.readInt64();
        break;
      case 16:
        this.offset = input.readInt32();
        break;
      case 24:
        this.limit = input.readInt32();
        break;
      case 32:
        this.onlyEssence = input.readBool();
        break;
      default:
        // Unknown tags are skipped. A false return ends the merge early.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetUserForumTopicListReq reset()
  {
    this.userId = 0L;
    this.offset = 0;
    this.limit = 0;
    this.onlyEssence = false;
    // -1 marks the cached size as stale.
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.userId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
    // For example, offset 20 costs 1 tag byte plus 1 varint byte, which is 2.
    if (this.offset != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.offset);
    if (this.limit != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.limit);
    // A true flag always costs 2 bytes: one for the tag and one for the value.
    if (this.onlyEssence)
      size += CodedOutputByteBufferNano.computeBoolSize(4, this.onlyEssence);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.userId != 0L)
      output.writeInt64(1, this.userId);
    if (this.offset != 0)
      output.writeInt32(2, this.offset);
    if (this.limit != 0)
      output.writeInt32(3, this.limit);
    if (this.onlyEssence)
      output.writeBool(4, this.onlyEssence);
    super.writeTo(output);
  }

  public int limit;
  public boolean onlyEssence;
  public int offset;
  public long userId;
}
