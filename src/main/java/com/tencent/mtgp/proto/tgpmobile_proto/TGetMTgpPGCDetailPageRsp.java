/*
 * Carries a page record of one int64 id, one int32 type and eight strings as a protobuf nano
 * message. writeTo and computeSerializedSize test the same fields in the same order and skip the
 * same defaults, so the size reported matches the bytes written. mergeFrom reads tags in any order
 * and overwrites each field with its latest value. Any field that is absent keeps the value
 * clear() gave it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetMTgpPGCDetailPageRsp extends MessageNano
{
  public long pageId;
  public String title;
  public int type;
  public String cover;
  public String description;
  public String url;
  public String icon;
  public String banner;
  public String creator;
  public String createTime;

  public TGetMTgpPGCDetailPageRsp()
  {
    clear();
  }

  /**
   * Resets every field to its default and sets cachedSize to -1 so the next size query recomputes
   * instead of reusing a stale value. The constructor relies on this to start the strings as ""
   * rather than null.
   */
  public TGetMTgpPGCDetailPageRsp clear()
  {
    this.pageId = 0L;
    this.title = "";
    this.type = 0;
    this.cover = "";
    this.description = "";
    this.url = "";
    this.icon = "";
    this.banner = "";
    this.creator = "";
    this.createTime = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Each field is written only when it differs from its default. The reader then falls back to
    // the value from clear(), so dropping a zero or "" loses nothing.
    if (this.pageId != 0L)
      output.writeInt64(1, this.pageId);
    if (!this.title.equals(""))
      output.writeString(2, this.title);
    if (this.type != 0)
      output.writeInt32(3, this.type);
    if (!this.cover.equals(""))
      output.writeString(4, this.cover);
    if (!this.description.equals(""))
      output.writeString(5, this.description);
    if (!this.url.equals(""))
      output.writeString(6, this.url);
    if (!this.icon.equals(""))
      output.writeString(7, this.icon);
    if (!this.banner.equals(""))
      output.writeString(8, this.banner);
    if (!this.creator.equals(""))
      output.writeString(9, this.creator);
    if (!this.createTime.equals(""))
      output.writeString(10, this.createTime);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Starts from the base size and adds each field under exactly the same condition writeTo uses.
    // If the two diverge, a nested or length-prefixed copy of this message would carry a wrong
    // length.
    int size = super.computeSerializedSize();
    if (this.pageId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.pageId);
    if (!this.title.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
    if (this.type != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
    if (!this.cover.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(4, this.cover);
    if (!this.description.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(5, this.description);
    if (!this.url.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(6, this.url);
    if (!this.icon.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(7, this.icon);
    if (!this.banner.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(8, this.banner);
    if (!this.creator.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(9, this.creator);
    if (!this.createTime.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(10, this.createTime);
    return size;
  }

  @Override
  public TGetMTgpPGCDetailPageRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // When parseUnknownField cannot skip the tag it returns false, and control falls through
      // into case 0, which ends the parse.
      default:
        // skip an unknown field; stop when it cannot be skipped
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      // readTag yields 0 at the end of input.
      case 0:
        return this;
      case 8:
        this.pageId = input.readInt64();
        break;
      // String tags use wire type 2 (length-delimited), for example title is 2 << 3 | 2 = 18 and
      // createTime is 10 << 3 | 2 = 82.
      case 18:
        this.title = input.readString();
        break;
      case 24:
        this.type = input.readInt32();
        break;
      case 34:
        this.cover = input.readString();
        break;
      case 42:
        this.description = input.readString();
        break;
      case 50:
        this.url = input.readString();
        break;
      case 58:
        this.icon = input.readString();
        break;
      case 66:
        this.banner = input.readString();
        break;
      case 74:
        this.creator = input.readString();
        break;
      // No break is needed here because the switch ends and the loop reads the next tag.
      case 82:
        this.createTime = input.readString();
      }
    }
  }
}
