/*
 * Carries an accessToken, a status and an expireTime as fields 1 to 3 in the protobuf nano wire
 * format. accessToken and status are always written, and expireTime only when it is nonzero. As a
 * result, a message sent with a zero expireTime and one with no field 3 read back the same.
 * mergeFrom skips unknown tags and stops at the end of input.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetQqByTokenRsp extends MessageNano
{
  public byte[] accessToken;
  public long expireTime;
  public int status;

  public GetQqByTokenRsp()
  {
    reset();
  }

  public GetQqByTokenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      case 0:
        return this;
      case 10:
        this.accessToken = input.readBytes();
        break;
      // Tag 16 is field 2 as a varint, and tag 24 is field 3 as a varint.
      case 16:
        this.status = input.readUInt32();
        break;
      case 24:
        this.expireTime = input.readUInt64();
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeBytes(1, this.accessToken);
    output.writeUInt32(2, this.status);
    // Example: an expireTime of 0 adds nothing, while 3600 adds tag 24 plus two varint bytes,
    // since 3600 is above 127.
    if (this.expireTime != 0L)
      output.writeUInt64(3, this.expireTime);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.accessToken) + CodedOutputByteBufferNano.computeUInt32Size(2, this.status);
    // This needs the same nonzero test as writeTo(output) to keep the size exact.
    if (this.expireTime != 0L)
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.expireTime);
    return size;
  }

  public GetQqByTokenRsp reset()
  {
    this.accessToken = WireFormatNano.EMPTY_BYTES;
    this.status = 0;
    this.expireTime = 0L;
    this.cachedSize = -1;
    return this;
  }
}
