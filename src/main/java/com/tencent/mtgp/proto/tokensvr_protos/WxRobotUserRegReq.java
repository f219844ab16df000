/*
 * Holds a registration request of three byte arrays (robotId, password and deviceId) and converts
 * it to and from protobuf nano wire format. robotId is always encoded, while the other two are
 * encoded only when non-empty. computeSerializedSize mirrors writeTo, and mergeFrom reads the
 * arrays back by tag.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class WxRobotUserRegReq extends MessageNano
{
  public byte[] robotId;
  public byte[] password;
  public byte[] deviceId;

  public WxRobotUserRegReq()
  {
    reset();
  }

  public WxRobotUserRegReq reset()
  {
    this.robotId = WireFormatNano.EMPTY_BYTES;
    this.password = WireFormatNano.EMPTY_BYTES;
    this.deviceId = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // robotId is written even when empty, so the smallest encoding is 2 bytes: tag 10 and a zero
    // length.
    output.writeBytes(1, this.robotId);
    if (!Arrays.equals(this.password, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(2, this.password);
    if (!Arrays.equals(this.deviceId, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(3, this.deviceId);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The size counts robotId unconditionally and each optional array under the same emptiness
    // test writeTo uses.
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.robotId);
    if (!Arrays.equals(this.password, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.password);
    if (!Arrays.equals(this.deviceId, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.deviceId);
    return size;
  }

  public WxRobotUserRegReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Unrecognised tags are skipped. A false result falls into case 0 and returns.
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 10:
        this.robotId = input.readBytes();
        break;
      case 18:
        this.password = input.readBytes();
        break;
      // 26 is 3<<3 | 2. A repeated field 3 in the input replaces the earlier deviceId.
      case 26:
        this.deviceId = input.readBytes();
      }
    }
  }
}
