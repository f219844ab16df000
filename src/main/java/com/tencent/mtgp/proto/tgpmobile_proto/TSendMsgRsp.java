/*
 * Serializes and parses a protocol buffer nano message with one int32, result, in field 1. writeTo
 * always emits it, and mergeFrom reads tag 8 (field 1 as a varint) until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSendMsgRsp extends MessageNano
{
  public int result;

  public TSendMsgRsp()
  {
    clear();
  }

  public TSendMsgRsp clear()
  {
    this.result = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // result is written even when 0, so the encoding is never empty. At 0 it is two bytes: the tag
    // 8, then the value 0.
    output.writeInt32(1, this.result);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    return size;
  }

  @Override
  public TSendMsgRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.result = input.readInt32();
        break;
      default:
        // Other tags are skipped, so a newer sender's extra fields do not break parsing.
        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
      }
    }
  }
}
