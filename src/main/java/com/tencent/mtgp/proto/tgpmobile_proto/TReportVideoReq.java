/*
 * Reports a video as a protocol buffer nano request with a type code, a reason code, the video id
 * and optional free text. The first three fields are always written, even at 0 or "". The text is
 * written only when it is non-empty. mergeFrom overwrites each field on its tag.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TReportVideoReq extends MessageNano
{
  public int videoType;
  public int reason;
  public String videoId;
  public String content;

  public TReportVideoReq()
  {
    clear();
  }

  public TReportVideoReq clear()
  {
    this.videoType = 0;
    this.reason = 0;
    this.videoId = "";
    this.content = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Fields 1 to 3 are written with no default check, so they always appear in the output.
    output.writeInt32(1, this.videoType);
    output.writeInt32(2, this.reason);
    output.writeString(3, this.videoId);
    // Only the content is treated as optional; an empty string is omitted.
    if (!this.content.equals(""))
      output.writeString(4, this.content);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Sums the three always-present fields up front, then adds content under the same condition as
    // writeTo so size and bytes agree.
    int size = super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.videoType) + CodedOutputByteBufferNano.computeInt32Size(2, this.reason) + CodedOutputByteBufferNano.computeStringSize(3, this.videoId);
    if (!this.content.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(4, this.content);
    return size;
  }

  @Override
  public TReportVideoReq mergeFrom(CodedInputByteBufferNano input) throws IOException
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
        this.videoType = input.readInt32();
        continue;
      case 16:
        this.reason = input.readInt32();
        continue;
      case 26:
        this.videoId = input.readString();
        continue;
      // Tag 34 (field 4, length-delimited) leaves the switch, and content is read by the statement
      // below.
      case 34:
      }
      this.content = input.readString();
    }
  }
}
