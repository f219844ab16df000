/*
 * Protobuf nano message with an int32, an int64 and a string field. Each is omitted on write while
 * at its zero or empty default and overwritten on read when its tag appears. clear() resets the
 * defaults, computeSerializedSize mirrors writeTo, and mergeFrom loops on readTag until it returns
 * 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTgpAccount2VideoCenterAccountRsp extends MessageNano
{
  public int result;
  public long accountId;
  public String nickname;

  public TTgpAccount2VideoCenterAccountRsp clear()
  {
    this.result = 0;
    this.accountId = 0L;
    this.nickname = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // writeInt32 sign-extends negatives, so a result of -1 costs ten value bytes plus one tag
    // byte; computeInt32Size counts it the same way.
    if (this.result != 0)
      output.writeInt32(1, this.result);
    if (this.accountId != 0L)
      output.writeInt64(2, this.accountId);
    if (!this.nickname.equals(""))
      output.writeString(3, this.nickname);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.result != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
    if (this.accountId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.accountId);
    if (!this.nickname.equals(""))
      size = size + CodedOutputByteBufferNano.computeStringSize(3, this.nickname);
    return size;
  }

  @Override
  public TTgpAccount2VideoCenterAccountRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
      case 0:
        return this;
      case 8:
        this.result = input.readInt32();
        break;
      case 16:
        this.accountId = input.readInt64();
        break;
      // Tag 26 is field 3 length-delimited; a repeat replaces the earlier nickname.
      case 26:
        this.nickname = input.readString();
      }
    }
  }

  public TTgpAccount2VideoCenterAccountRsp()
  {
    clear();
  }
}
