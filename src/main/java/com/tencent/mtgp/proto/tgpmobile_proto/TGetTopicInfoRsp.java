/*
 * Wraps a single optional TTopicItem as a protocol buffer nano response. Null means absent and is
 * neither written nor counted in the size. Reading field 1 creates the item if needed and merges
 * into it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTopicInfoRsp extends MessageNano
{
  public TTopicItem topic;

  public TGetTopicInfoRsp()
  {
    clear();
  }

  public TGetTopicInfoRsp clear()
  {
    this.topic = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // computeSerializedSize uses the same null test, keeping size and output consistent.
    if (this.topic != null)
      output.writeMessage(1, this.topic);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.topic != null)
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.topic);
    return size;
  }

  @Override
  public TGetTopicInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      // Tag 10 (field 1, length-delimited) exits the switch; a repeated field 1 merges into the
      // same TTopicItem instead of replacing it.
      case 10:
      }
      if (this.topic == null)
        this.topic = new TTopicItem();
      input.readMessage(this.topic);
    }
  }
}
