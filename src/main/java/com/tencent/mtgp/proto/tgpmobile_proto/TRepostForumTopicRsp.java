/*
 * Holds one optional nested topic as field 1 and converts it to and from the protobuf nano wire
 * format. writeTo and computeSerializedSize treat a null topic as absent, and mergeFrom reads tag
 * 10 (field 1 × 8 + wire type 2, length-delimited) into the topic. An existing topic is reused, so
 * repeated field-1 entries merge into one object.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TRepostForumTopicRsp extends MessageNano
{
  public TTopicItem topic;

  public TRepostForumTopicRsp()
  {
    clear();
  }

  public TRepostForumTopicRsp clear()
  {
    this.topic = null;
    // Setting -1 marks the serialized size as not yet computed, so the nano base class recomputes
    // it the next time the size is requested.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Null means absent; only a present topic is written, and computeSerializedSize() must skip it under the same test
    // or sizes and bytes disagree.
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

  public TRepostForumTopicRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 10 breaks out of the switch to the read below, which allocates a topic only when none
      // is held; every other tag either continues the loop or returns.
      case 10:
      }
      if (this.topic == null)
        this.topic = new TTopicItem();
      input.readMessage(this.topic);
    }
  }
}
