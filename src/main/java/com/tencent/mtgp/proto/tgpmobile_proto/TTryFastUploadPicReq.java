/*
 * Serializes and parses a request message with a string fileMd5 on field 1 and an int32 fileSize
 * on field 2. Sizing and writing emit each field only when it differs from "" or 0, in the same
 * order, and mergeFrom reads them back by tag until end of input. A zero size or empty string
 * therefore reads back as unset.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTryFastUploadPicReq extends MessageNano
{
  public String fileMd5;
  public int fileSize;

  public TTryFastUploadPicReq()
  {
    clear();
  }

  public TTryFastUploadPicReq clear()
  {
    this.fileMd5 = "";
    this.fileSize = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    // Example: fileSize 300 adds 1 tag byte and 2 varint bytes, 3 in all; fileSize 0 adds nothing.
    int j = super.computeSerializedSize();
    int i = j;
    if (!this.fileMd5.equals(""))
      i = j + CodedOutputByteBufferNano.computeStringSize(1, this.fileMd5);
    j = i;
    if (this.fileSize != 0)
      j = i + CodedOutputByteBufferNano.computeInt32Size(2, this.fileSize);
    return j;
  }

  public TTryFastUploadPicReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
      case 10:
        this.fileMd5 = input.readString();
        break;
      // Tag 16 is field 2 as a varint (2 << 3 | 0); field 1 uses 10 because strings are
      // length-delimited.
      case 16:
        this.fileSize = input.readInt32();
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException
  {
    if (!this.fileMd5.equals(""))
      output.writeString(1, this.fileMd5);
    if (this.fileSize != 0)
      output.writeInt32(2, this.fileSize);
    super.writeTo(output);
  }
}
