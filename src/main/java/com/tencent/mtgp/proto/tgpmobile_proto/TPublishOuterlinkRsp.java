/*
 * Holds an int32 code and an optional sub-message and converts them to and from the protobuf nano
 * wire format. Unlike the other fields in these messages, code is written even when it is 0, while
 * a null sub-message is skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPublishOuterlinkRsp extends MessageNano
{
  public int code;
  public TTopicItem topic;

  public TPublishOuterlinkRsp()
  {
    clear();
  }

  public TPublishOuterlinkRsp clear()
  {
    this.code = 0;
    this.topic = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Written without a zero check, so an empty response still produces 2 bytes: one for the tag
    // and one for the varint 0.
    output.writeInt32(1, this.code);
    if (this.topic != null)
      output.writeMessage(2, this.topic);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Counted unconditionally so that it matches the unconditional write in writeTo.
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
    if (this.topic != null)
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.topic);
    return size;
  }

  public TPublishOuterlinkRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
      return this;
      case 8:
        this.code = input.readInt32();
        break;
      // Tag 18 is field 2, length-delimited; repeated occurrences merge into one object.
      case 18:
        if (this.topic == null)
          this.topic = new TTopicItem();
        input.readMessage(this.topic);
      }
    }
  }
}
