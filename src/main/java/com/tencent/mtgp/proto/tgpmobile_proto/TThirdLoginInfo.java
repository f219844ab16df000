/*
 * Protobuf nano message with an int32, a byte array and a second int32 whose default is 1 instead
 * of 0. The first two fields are always written. The third is written only when it differs from 1,
 * and clear() sets it to 1, so a reader that sees no tag 24 still ends up with 1.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TThirdLoginInfo extends MessageNano
{
  public int platform;
  public byte[] token;
  public int loginType;

  public TThirdLoginInfo clear()
  {
    this.platform = 0;
    this.token = WireFormatNano.EMPTY_BYTES;
    // Must match the value 1 tested in writeTo and computeSerializedSize; otherwise a value equal
    // to the skipped default would not be sent and would decode as something else.
    this.loginType = 1;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // platform is written even when 0, costing two bytes (tag 8 and a zero varint).
    output.writeInt32(1, this.platform);
    output.writeBytes(2, this.token);
    if (this.loginType != 1)
      output.writeInt32(3, this.loginType);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.platform);
    size += CodedOutputByteBufferNano.computeBytesSize(2, this.token);
    if (this.loginType != 1)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.loginType);
    return size;
  }

  @Override
  public TThirdLoginInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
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
        this.platform = input.readInt32();
        break;
      case 18:
        this.token = input.readBytes();
        break;
      case 24:
        // Tag 24 is field 3 varint; a value that was sent replaces the default of 1 that clear()
        // set.
        this.loginType = input.readInt32();
      }
    }
  }

  public TThirdLoginInfo()
  {
    clear();
  }
}
