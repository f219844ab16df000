/*
 * Carries a result code, a commid byte array and an optional extraData byte array in the protobuf
 * nano wire format. Parsing fills each field by its tag and skips tags it does not know. Writing
 * always emits result and commid, but emits extraData only when it is non-empty. Parsing into an
 * object that already holds values overwrites each field that appears again and keeps the rest.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class GetGameVideoCommidByWxOpenidRsp extends MessageNano
{
  public byte[] commid;
  public byte[] extraData;
  public int result;

  public GetGameVideoCommidByWxOpenidRsp()
  {
    reset();
  }

  public GetGameVideoCommidByWxOpenidRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // The library skips the unknown field; if it returns false, parsing ends and this message is
      // returned as it stands.
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      case 0:
        return this;
      // Tag 8 is field 1 as a varint (1 << 3 | 0); tags 18 and 26 are fields 2 and 3, both
      // length-delimited.
      case 8:
        this.result = input.readUInt32();
        break;
      case 18:
        this.commid = input.readBytes();
        break;
      case 26:
        this.extraData = input.readBytes();
        break;
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // result is always written, so a zero result still costs two bytes: tag 8 and value 0.
    output.writeUInt32(1, this.result);
    output.writeBytes(2, this.commid);
    if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(3, this.extraData);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.result) + CodedOutputByteBufferNano.computeBytesSize(2, this.commid);
    // This must use the same emptiness test as writeTo(output), or the size no longer matches the bytes
    // written.
    if (!Arrays.equals(this.extraData, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(3, this.extraData);
    return size;
  }

  public GetGameVideoCommidByWxOpenidRsp reset()
  {
    this.result = 0;
    this.commid = WireFormatNano.EMPTY_BYTES;
    this.extraData = WireFormatNano.EMPTY_BYTES;
    this.cachedSize = -1;
    return this;
  }
}
