/*
 * Requests a page of live-video data for a room as a protocol buffer nano message with two int32
 * fields. Both fields are always written, zeros included. mergeFrom overwrites each on its tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetVideoLiveReq extends MessageNano
{
  public int roomId;
  public int pageNum;

  public TGetVideoLiveReq()
  {
    clear();
  }

  public TGetVideoLiveReq clear()
  {
    this.roomId = 0;
    this.pageNum = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Both values are emitted unconditionally, so even an all-zero request serializes to two
    // tag/varint pairs; computeSerializedSize adds both sizes to match.
    output.writeInt32(1, this.roomId);
    output.writeInt32(2, this.pageNum);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.roomId) + CodedOutputByteBufferNano.computeInt32Size(2, this.pageNum);
  }

  @Override
  public TGetVideoLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // unknown fields are skipped; if that fails, parsing stops like at tag 0
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.roomId = input.readInt32();
        continue;
      // Tag 16 (field 2, varint) leaves the switch, so pageNum is read below and the loop
      // continues.
      case 16:
      }
      this.pageNum = input.readInt32();
    }
  }
}
