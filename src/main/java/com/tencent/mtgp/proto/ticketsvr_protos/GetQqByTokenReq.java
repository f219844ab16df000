/*
 * Carries a token, an appKey, a platform number and a timestamp as fields 1 to 4 in the protobuf
 * nano wire format. All four fields are written on every call, so the encoded size depends only on
 * their values and not on whether they were set. mergeFrom reads the fields in any order and skips
 * tags it does not know.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetQqByTokenReq extends MessageNano
{
  public byte[] appKey;
  public int platform;
  public byte[] token;
  public long timestamp;

  public GetQqByTokenReq()
  {
    reset();
  }

  public GetQqByTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
        this.token = input.readBytes();
        break;
      case 18:
        this.appKey = input.readBytes();
        break;
      // Tags 24 and 32 are fields 3 and 4 as varints: 3 << 3 = 24 and 4 << 3 = 32.
      case 24:
        this.platform = input.readUInt32();
        break;
      case 32:
        // The uint64 is stored in a signed long, so values above Long.MAX_VALUE appear negative.
        this.timestamp = input.readUInt64();
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeBytes(1, this.token);
    output.writeBytes(2, this.appKey);
    output.writeUInt32(3, this.platform);
    output.writeUInt64(4, this.timestamp);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // The terms follow the write order in writeTo(output); keep the two in step when adding a field.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeBytesSize(1, this.token) + CodedOutputByteBufferNano.computeBytesSize(2, this.appKey) + CodedOutputByteBufferNano.computeUInt32Size(3, this.platform) + CodedOutputByteBufferNano.computeUInt64Size(4, this.timestamp);
  }

  public GetQqByTokenReq reset()
  {
    this.token = WireFormatNano.EMPTY_BYTES;
    this.appKey = WireFormatNano.EMPTY_BYTES;
    this.platform = 0;
    this.timestamp = 0L;
    // Marking the size stale makes the next size request recompute it from the restored defaults.
    this.cachedSize = -1;
    return this;
  }
}
