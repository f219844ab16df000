/*
 * Holds a reply made of a return code and a token byte array, and converts it to and from protobuf
 * nano wire format. retCode is always encoded, while the token is encoded only when it is
 * non-empty. mergeFrom fills the fields by tag until the input ends.
 */
package com.tencent.mtgp.proto.tokensvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class UserAuthRsp extends MessageNano
{
  public int retCode;
  public byte[] token;

  public UserAuthRsp()
  {
    reset();
  }

  public UserAuthRsp reset()
  {
    this.retCode = 0;
    this.token = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A zero retCode is still written, as tag 8 followed by a one-byte varint 0.
    output.writeUInt32(1, this.retCode);
    if (!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(2, this.token);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The size matches writeTo: the retCode field always, then the token only when its array has
    // any bytes.
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.retCode);
    if (!Arrays.equals(this.token, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(2, this.token);
    return size;
  }

  public UserAuthRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // 8 is 1<<3 | 0, a varint. 18 is 2<<3 | 2, a length-delimited byte field.
      case 8:
        this.retCode = input.readUInt32();
        break;
      case 18:
        this.token = input.readBytes();
      }
    }
  }
}
