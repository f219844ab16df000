/*
 * Holds a registration reply made of a return code and five byte arrays, and converts it to and
 * from protobuf nano wire format. retCode and nickname are encoded on every call, while userId,
 * avatar, token and sessionKey are encoded only when non-empty. writeTo and computeSerializedSize
 * interleave these mandatory and optional fields in the same order, so the computed size matches
 * the bytes written. mergeFrom fills the fields by tag until the input ends.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class WxRobotUserRegRsp extends MessageNano
{
  public int retCode;
  public byte[] userId;
  public byte[] nickname;
  public byte[] avatar;
  public byte[] token;
  public byte[] sessionKey;

  public WxRobotUserRegRsp()
  {
    reset();
  }

  public WxRobotUserRegRsp reset()
  {
    this.retCode = 0;
    this.userId = WireFormatNano.EMPTY_BYTES;
    this.nickname = WireFormatNano.EMPTY_BYTES;
    this.avatar = WireFormatNano.EMPTY_BYTES;
    this.token = WireFormatNano.EMPTY_BYTES;
    this.sessionKey = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // retCode is written even when it is 0, as tag 8 plus a one-byte varint.
    output.writeUInt32(1, this.retCode);
    if (!Arrays.equals(this.userId, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(2, this.userId);
    // nickname has no emptiness test, so an empty nickname still costs 2 bytes: tag 26 and a zero
    // length.
    output.writeBytes(3, this.nickname);
    if (!Arrays.equals(this.avatar, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(4, this.avatar);
    if (!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(5, this.token);
    if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(6, this.sessionKey);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The size must list the same fields as writeTo, with the unconditional nickname added between
    // the optional userId and avatar.
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.retCode);
    if (!Arrays.equals(this.userId, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.userId);
    size += CodedOutputByteBufferNano.computeBytesSize(3, this.nickname);
    if (!Arrays.equals(this.avatar, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(4, this.avatar);
    if (!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(5, this.token);
    if (!Arrays.equals(this.sessionKey, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(6, this.sessionKey);
    return size;
  }

  public WxRobotUserRegRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // An unknown tag is skipped. A false result drops into case 0 and parsing stops.
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // 8 is 1<<3 | 0, a varint. The tags 18 to 50 are fields 2 to 6 with wire type 2.
      case 8:
        this.retCode = input.readUInt32();
        break;
      case 18:
        this.userId = input.readBytes();
        break;
      case 26:
        this.nickname = input.readBytes();
        break;
      case 34:
        this.avatar = input.readBytes();
        break;
      case 42:
        this.token = input.readBytes();
        break;
      // 50 is 6<<3 | 2. Being the last case, it leaves the switch without a break and the loop
      // reads the next tag.
      case 50:
        this.sessionKey = input.readBytes();
      }
    }
  }
}
