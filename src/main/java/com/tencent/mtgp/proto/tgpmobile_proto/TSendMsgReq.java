/*
 * Serializes and parses a protocol buffer nano message with content (string, field 1), toUid
 * (int64, field 2), msgType (int32, field 3), clientSeq (int64, field 4) and sendTime (int64,
 * field 5). writeTo and computeSerializedSize always include the first four fields and include
 * sendTime only when it is nonzero. mergeFrom assigns the fields by tag until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSendMsgReq extends MessageNano
{
  public String content;
  public long toUid;
  public int msgType;
  public long clientSeq;
  public long sendTime;

  public TSendMsgReq()
  {
    clear();
  }

  public TSendMsgReq clear()
  {
    this.content = "";
    this.toUid = 0L;
    this.msgType = 0;
    this.clientSeq = 0L;
    this.sendTime = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // The first four fields are written even at zero or empty, so they are always present on the
    // wire; content must be non-null.
    output.writeString(1, this.content);
    output.writeInt64(2, this.toUid);
    output.writeInt32(3, this.msgType);
    output.writeInt64(4, this.clientSeq);
    // sendTime is the only optional field here, and at 0 it is left out.
    if (this.sendTime != 0L) {
      output.writeInt64(5, this.sendTime);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    // Unconditional like writeTo, so an all-default message still counts four tagged fields: 2
    // bytes each for the three numbers and 2 for the empty string.
    size += CodedOutputByteBufferNano.computeStringSize(1, this.content);
    size += CodedOutputByteBufferNano.computeInt64Size(2, this.toUid);
    size += CodedOutputByteBufferNano.computeInt32Size(3, this.msgType);
    size += CodedOutputByteBufferNano.computeInt64Size(4, this.clientSeq);
    if (this.sendTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.sendTime);
    }
    return size;
  }

  @Override
  public TSendMsgReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
        this.content = input.readString();
        break;
      case 16:
        this.toUid = input.readInt64();
        break;
      case 24:
        this.msgType = input.readInt32();
        break;
      case 32:
        this.clientSeq = input.readInt64();
        break;
      case 40:
        this.sendTime = input.readInt64();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag)) return this;
      }
    }
  }
}
