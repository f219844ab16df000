/*
 * Carries a topic id, a target id, a title, a description and a link type for a link request, and
 * converts them to and from the protobuf nano wire format. Values equal to their clear() defaults
 * are skipped on write and in the size count, and mergeFrom assigns each field when its tag is
 * seen.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPublishOuterlinkReq extends MessageNano
{
  public long topicId;
  public long targetId;
  public String title;
  public String description;
  /**
   * Sent as field 10, not 5; the tag for it is 80.
   */
  public int linkType;

  public TPublishOuterlinkReq()
  {
    clear();
  }

  public TPublishOuterlinkReq clear()
  {
    this.topicId = 0L;
    this.targetId = 0L;
    this.title = "";
    this.description = "";
    this.linkType = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.topicId != 0L)
      output.writeInt64(1, this.topicId);
    if (this.targetId != 0L)
      output.writeInt64(2, this.targetId);
    if (!this.title.equals(""))
      output.writeString(3, this.title);
    if (!this.description.equals(""))
      output.writeString(4, this.description);
    // Zero is omitted, so a reader sees 0 for link type both when it was sent as zero and when it
    // was absent.
    if (this.linkType != 0)
      output.writeInt32(10, this.linkType);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.topicId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
    if (this.targetId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.targetId);
    if (!this.title.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
    if (!this.description.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(4, this.description);
    if (this.linkType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.linkType);
    return size;
  }

  public TPublishOuterlinkReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Unknown tags are skipped; tag 0 or a tag that cannot be skipped stops parsing.
        if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
      return this;
      case 8:
        this.topicId = input.readInt64();
        break;
      case 16:
        this.targetId = input.readInt64();
        break;
      case 26:
        this.title = input.readString();
        break;
      case 34:
        this.description = input.readString();
        break;
      // Tag 80 is field 10 shifted left by 3 with wire type 0 (varint).
      case 80:
        this.linkType = input.readInt32();
      }
    }
  }
}
