/*
 * Wraps a single optional sub-message in field 1 and converts it to and from the protobuf nano
 * wire format; a null topic is omitted on write, and on read it is created on first occurrence and
 * merged into after that.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPublishAnswerRsp extends MessageNano
{
  public TTopicItem topic;

  public TPublishAnswerRsp()
  {
    clear();
  }

  public TPublishAnswerRsp clear()
  {
    this.topic = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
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

  public TPublishAnswerRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Unknown tags are skipped; a tag that cannot be skipped, or tag 0 at end of input, ends
        // parsing.
        if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
      return this;
      // Tag 10 is field 1, length-delimited.
      case 10:
        if (this.topic == null)
          this.topic = new TTopicItem();
        input.readMessage(this.topic);
      }
    }
  }
}
