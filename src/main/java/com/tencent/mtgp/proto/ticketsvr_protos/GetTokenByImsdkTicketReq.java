/*
 * Carries appId, platform, ticket, uin, sdkVersion and sign as fields 1 to 6 in the protobuf nano
 * wire format. writeTo emits every field on each call, whatever its value, so the write and size
 * code need no emptiness tests. mergeFrom assigns each known field by its tag, skips unknown ones
 * and ends at the end of input. reset, run by the constructor, sets numbers to 0 and byte arrays
 * to the library's empty array.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetTokenByImsdkTicketReq extends MessageNano
{
  public long appId;
  public int platform;
  public int sdkVersion;
  public byte[] sign;
  public byte[] ticket;
  public long uin;

  public GetTokenByImsdkTicketReq()
  {
    reset();
  }

  public GetTokenByImsdkTicketReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      // Varint tags are field << 3 (8, 16, 32 and 40 for fields 1, 2, 4 and 5); length-delimited
      // tags add 2 (26 for field 3, 50 for field 6).
      case 8:
        // appId and uin are read as uint64 into signed longs, so values above Long.MAX_VALUE
        // appear negative.
        this.appId = input.readUInt64();
        break;
      case 16:
        this.platform = input.readUInt32();
        break;
      case 26:
        this.ticket = input.readBytes();
        break;
      case 32:
        this.uin = input.readUInt64();
        break;
      case 40:
        this.sdkVersion = input.readUInt32();
        break;
      case 50:
        this.sign = input.readBytes();
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Fields go out in number order 1 to 6, which matches the order of the size terms in computeSerializedSize().
    output.writeUInt64(1, this.appId);
    output.writeUInt32(2, this.platform);
    output.writeBytes(3, this.ticket);
    output.writeUInt64(4, this.uin);
    output.writeUInt32(5, this.sdkVersion);
    // sign is written even when empty, as tag 50 followed by length 0.
    output.writeBytes(6, this.sign);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // This must add one term per write in writeTo(output); leaving one out corrupts the framing.
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt64Size(1, this.appId) + CodedOutputByteBufferNano.computeUInt32Size(2, this.platform) + CodedOutputByteBufferNano.computeBytesSize(3, this.ticket) + CodedOutputByteBufferNano.computeUInt64Size(4, this.uin) + CodedOutputByteBufferNano.computeUInt32Size(5, this.sdkVersion) + CodedOutputByteBufferNano.computeBytesSize(6, this.sign);
  }

  public GetTokenByImsdkTicketReq reset()
  {
    this.appId = 0L;
    this.platform = 0;
    this.ticket = WireFormatNano.EMPTY_BYTES;
    this.uin = 0L;
    this.sdkVersion = 0;
    this.sign = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }
}
