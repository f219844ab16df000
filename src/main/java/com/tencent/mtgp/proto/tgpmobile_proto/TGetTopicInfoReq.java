/*
 * Requests one topic by its 64-bit id as a protocol buffer nano message. An id of 0 is treated as
 * unset and is not written. mergeFrom overwrites the id on each tag 8.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicInfoReq extends MessageNano
{
  public long topicId;

  public TGetTopicInfoReq()
  {
    clear();
  }

  public TGetTopicInfoReq clear()
  {
    this.topicId = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A zero id produces no bytes at all, so the serialized message is empty;
    // computeSerializedSize applies the same test.
    if (this.topicId != 0L)
      output.writeInt64(1, this.topicId);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.topicId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
    return size;
  }

  @Override
  public TGetTopicInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // unknown fields are skipped; if that fails, parsing stops like at tag 0
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 8 (field 1, varint) falls out of the switch so the id is read below; a later tag 8
      // overwrites an earlier one.
      case 8:
      }
      this.topicId = input.readInt64();
    }
  }
}
