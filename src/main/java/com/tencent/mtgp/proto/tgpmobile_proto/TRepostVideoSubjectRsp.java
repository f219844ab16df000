/*
 * Carries a response status code (field 1) and an optional nested topic (field 2) in protobuf nano
 * format. A zero status and a null topic are the absent values: writeTo and computeSerializedSize
 * skip them under matching tests. mergeFrom reads tag 8 as the varint status and tag 18 as the
 * length-delimited topic.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TRepostVideoSubjectRsp extends MessageNano
{
  public int result;
  public TTopicItem topic;

  public TRepostVideoSubjectRsp()
  {
    clear();
  }

  public TRepostVideoSubjectRsp clear()
  {
    this.result = 0;
    this.topic = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A zero result is not sent, so a receiver sees 0 both when the result was zero and when it
    // was omitted.
    if (this.result != 0)
      output.writeInt32(1, this.result);
    if (this.topic != null)
      output.writeMessage(2, this.topic);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.result != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    if (this.topic != null)
      size = size + CodedOutputByteBufferNano.computeMessageSize(2, this.topic);
    return size;
  }

  public TRepostVideoSubjectRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      case 8:
        this.result = input.readInt32();
        break;
      case 18:
        // An existing topic is reused, so a second field-2 entry merges into it instead of
        // replacing it.
        if (this.topic == null)
          this.topic = new TTopicItem();
        input.readMessage(this.topic);
      }
    }
  }
}
