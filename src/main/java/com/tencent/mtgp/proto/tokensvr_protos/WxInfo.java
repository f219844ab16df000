/*
 * Holds four byte-array fields (appId, openId, unionId and sessionKey) and converts them to and
 * from protobuf nano wire format. Unlike the other messages here, no field is written
 * unconditionally. With every array empty, writeTo emits nothing beyond what the base class
 * writes, and computeSerializedSize returns just the base size. mergeFrom fills the arrays by tag
 * until the input ends or an unknown field cannot be skipped.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class WxInfo extends MessageNano
{
  public byte[] appId;
  public byte[] openId;
  public byte[] unionId;
  public byte[] sessionKey;

  public WxInfo()
  {
    reset();
  }

  public WxInfo reset()
  {
    this.appId = WireFormatNano.EMPTY_BYTES;
    this.openId = WireFormatNano.EMPTY_BYTES;
    this.unionId = WireFormatNano.EMPTY_BYTES;
    this.sessionKey = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Empty arrays are compared by content, so a fresh new byte[0] is omitted just like
    // EMPTY_BYTES.
    if (!Arrays.equals(this.appId, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(1, this.appId);
    if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(2, this.openId);
    if (!Arrays.equals(this.unionId, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(3, this.unionId);
    if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(4, this.sessionKey);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The size starts from the base class alone, because no field here is mandatory.
    int size = super.computeSerializedSize();
    if (!Arrays.equals(this.appId, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(1, this.appId);
    if (!Arrays.equals(this.openId, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.openId);
    if (!Arrays.equals(this.unionId, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.unionId);
    if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(4, this.sessionKey);
    return size;
  }

  public WxInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Unknown fields are skipped. A false result ends the loop through case 0.
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // The tags are 10, 18, 26 and 34, that is field numbers 1 to 4 shifted left three bits, ORed
      // with wire type 2.
      case 10:
        this.appId = input.readBytes();
        break;
      case 18:
        this.openId = input.readBytes();
        break;
      case 26:
        this.unionId = input.readBytes();
        break;
      case 34:
        this.sessionKey = input.readBytes();
      }
    }
  }
}
