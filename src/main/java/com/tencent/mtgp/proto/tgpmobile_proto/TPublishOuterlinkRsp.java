package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Response to publishing an outer link: a result code plus the created topic, if any.
 */
public final class TPublishOuterlinkRsp extends MessageNano
{
  public int code;
  public TTopicItem topic;

  @Override
  public MessageNano mergeFrom(CodedInputByteBufferNano input)
  {
    return readFrom(input);
  }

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
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Unlike the other fields, code is always written, even when it is 0, so the reply always
    // carries it.
    output.a(1, this.code);
    if (this.topic != null)
      output.a(2, this.topic);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Counted unconditionally, to match writeTo.
    size += CodedOutputByteBufferNano.c(1, this.code);
    if (this.topic != null)
      size += CodedOutputByteBufferNano.c(2, this.topic);
    return size;
  }

  public TPublishOuterlinkRsp readFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
      return this;
      case 8:
        this.code = input.f();
        break;
      case 18:
        if (this.topic == null)
          this.topic = new TTopicItem();
        input.readMessage(this.topic);
      }
    }
  }
}
