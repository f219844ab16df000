/*
 * Carries a type number and a repeated list of byte arrays, openAppIds, in the protobuf nano wire
 * format. mergeFrom appends each run of field-2 values to the array it already holds. writeTo
 * always emits type, then each non-null entry with its own tag.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetUuidByOpenappidReq extends MessageNano
{
  public byte[][] openAppIds;
  public int type;

  public GetUuidByOpenappidReq()
  {
    reset();
  }

  public GetUuidByOpenappidReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      case 8:
        this.type = input.readUInt32();
        break;
      case 18:
      {
        // Counts the run of consecutive tag-18 fields that starts here, then rewinds so the values
        // can be read.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int k;
        if (this.openAppIds == null)
          k = 0;
        else
          k = this.openAppIds.length;
        byte[][] merged = new byte[count + k][];
        if (k != 0)
          System.arraycopy(this.openAppIds, 0, merged, 0, k);
        // The loop reads count - 1 values, calling readTag after each to consume the tag of the
        // next one; the final read leaves the following tag to the outer loop. Example: an empty
        // array and a run of 3 fill indexes 0 and 1 here, and index 2 below.
        while (k < -1 + merged.length)
        {
          merged[k] = input.readBytes();
          input.readTag();
          k++;
        }
        merged[k] = input.readBytes();
        this.openAppIds = merged;
        break;
      }
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    output.writeUInt32(1, this.type);
    if ((this.openAppIds != null) && (this.openAppIds.length > 0))
      for (int i = 0; i < this.openAppIds.length; i++)
      {
        byte[] bytes = this.openAppIds[i];
        // Null entries are not sent, so the reader sees a shorter list.
        if (bytes != null)
          output.writeBytes(2, bytes);
      }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int i = 0;
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeUInt32Size(1, this.type);
    if ((this.openAppIds != null) && (this.openAppIds.length > 0))
    {
      int dataSize = 0;
      int count = 0;
      while (i < this.openAppIds.length)
      {
        byte[] bytes = this.openAppIds[i];
        if (bytes != null)
        {
          // Only non-null entries are counted, which keeps the size equal to what writeTo(output)
          // writes.
          count++;
          dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(bytes);
        }
        i++;
      }
      // Adds one byte per entry for tag 18, on top of each entry's length prefix and data.
      // Example: entries of 3 and 5 bytes add (1+3) + (1+5) + 2 = 12 bytes.
      size = size + dataSize + 1 * count;
    }
    return size;
  }

  public GetUuidByOpenappidReq reset()
  {
    this.type = 0;
    this.openAppIds = WireFormatNano.EMPTY_BYTES_ARRAY;
    this.cachedSize = -1;
    return this;
  }
}
