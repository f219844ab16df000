/*
 * Serializes and parses a response message with two strings, fileId on field 1 and picUrl on field
 * 2, each sent only when non-empty. computeSerializedSize and writeTo use the same order and
 * conditions, and mergeFrom overwrites either string per tag until end of input. An empty string
 * and an absent field therefore read back the same.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTryFastUploadPicRsp extends MessageNano
{
  public String fileId;
  public String picUrl;

  public TTryFastUploadPicRsp()
  {
    clear();
  }

  public TTryFastUploadPicRsp clear()
  {
    this.fileId = "";
    this.picUrl = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    // With both strings empty only the base value is returned, and writeTo emits no field bytes.
    int j = super.computeSerializedSize();
    int i = j;
    if (!this.fileId.equals(""))
      i = j + CodedOutputByteBufferNano.computeStringSize(1, this.fileId);
    j = i;
    if (!this.picUrl.equals(""))
      j = i + CodedOutputByteBufferNano.computeStringSize(2, this.picUrl);
    return j;
  }

  public TTryFastUploadPicRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Unrecognised tags are skipped rather than failing the parse; a false result ends it
      // through case 0.
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 10:
        this.fileId = input.readString();
        break;
      case 18:
        this.picUrl = input.readString();
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException
  {
    if (!this.fileId.equals(""))
      output.writeString(1, this.fileId);
    if (!this.picUrl.equals(""))
      output.writeString(2, this.picUrl);
    super.writeTo(output);
  }
}
