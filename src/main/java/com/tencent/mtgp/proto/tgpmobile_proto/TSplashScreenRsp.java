/*
 * Protocol-buffer nano message with eleven optional scalar fields: four strings, four int32 and
 * three int64. The constructor calls clear() to put every field at its zero or empty default.
 * writeTo and computeSerializedSize skip any field still at that default, so the two must stay in
 * step field by field. mergeFrom reads tags until the input ends and overwrites each field it
 * meets. Callers normally go through MessageNano's static toByteArray and mergeFrom helpers, which
 * get the size before calling writeTo.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TSplashScreenRsp extends MessageNano
{
  public String imageUrl;
  public String linkUrl;
  public int displayDuration;
  public long startTime;
  public long endTime;
  public int splashType;
  public String title;
  public String description;
  public int width;
  public int height;
  public long expireTime;

  public TSplashScreenRsp clear()
  {
    this.imageUrl = "";
    this.linkUrl = "";
    this.displayDuration = 0;
    this.startTime = 0L;
    this.endTime = 0L;
    this.splashType = 0;
    this.title = "";
    this.description = "";
    this.width = 0;
    this.height = 0;
    this.expireTime = 0L;
    // A negative cached size marks the stored size as stale, so the next getSerializedSize call
    // recomputes it after fields change.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A field equal to its default is omitted, so a reader that starts from clear() sees the same
    // value whether or not it was sent; field numbers 1 to 11 here must match the tags decoded in
    // mergeFrom.
    if (!this.imageUrl.equals(""))
      output.writeString(1, this.imageUrl);
    if (!this.linkUrl.equals(""))
      output.writeString(2, this.linkUrl);
    if (this.displayDuration != 0)
      output.writeInt32(3, this.displayDuration);
    if (this.startTime != 0L)
      output.writeInt64(4, this.startTime);
    if (this.endTime != 0L)
      output.writeInt64(5, this.endTime);
    if (this.splashType != 0)
      output.writeInt32(6, this.splashType);
    if (!this.title.equals(""))
      output.writeString(7, this.title);
    if (!this.description.equals(""))
      output.writeString(8, this.description);
    if (this.width != 0)
      output.writeInt32(9, this.width);
    if (this.height != 0)
      output.writeInt32(10, this.height);
    if (this.expireTime != 0L)
      output.writeInt64(11, this.expireTime);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Each term is tag bytes plus payload; e.g. width 300 adds computeInt32Size(9, 300) = 1 tag
    // byte + 2 varint bytes = 3.
    int size = super.computeSerializedSize();
    if (!this.imageUrl.equals(""))
      size = size + CodedOutputByteBufferNano.computeStringSize(1, this.imageUrl);
    if (!this.linkUrl.equals(""))
      size = size + CodedOutputByteBufferNano.computeStringSize(2, this.linkUrl);
    if (this.displayDuration != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.displayDuration);
    if (this.startTime != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.startTime);
    if (this.endTime != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.endTime);
    if (this.splashType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.splashType);
    if (!this.title.equals(""))
      size = size + CodedOutputByteBufferNano.computeStringSize(7, this.title);
    if (!this.description.equals(""))
      size = size + CodedOutputByteBufferNano.computeStringSize(8, this.description);
    if (this.width != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(9, this.width);
    if (this.height != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.height);
    if (this.expireTime != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(11, this.expireTime);
    return size;
  }

  @Override
  public TSplashScreenRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    // mergeFrom does not call clear() first, so fields absent from the input keep their current
    // values and a field that appears twice ends with the later value.
    while (true)
    {
      // Each tag packs (field number << 3) | wire type, so 10 is field 1 length-delimited (wire
      // type 2) and 24 is field 3 varint (wire type 0); readTag returns 0 at end of input.
      int tag = input.readTag();
      switch (tag)
      {
      // An unknown tag is skipped when parseUnknownField returns true; when it returns false, as
      // for an end-group tag, control falls through into case 0 and parsing stops.
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
      case 0:
        return this;
      case 10:
        this.imageUrl = input.readString();
        break;
      case 18:
        this.linkUrl = input.readString();
        break;
      case 24:
        this.displayDuration = input.readInt32();
        break;
      case 32:
        this.startTime = input.readInt64();
        break;
      case 40:
        this.endTime = input.readInt64();
        break;
      case 48:
        this.splashType = input.readInt32();
        break;
      case 58:
        this.title = input.readString();
        break;
      case 66:
        this.description = input.readString();
        break;
      case 72:
        this.width = input.readInt32();
        break;
      case 80:
        this.height = input.readInt32();
        break;
      case 88:
        this.expireTime = input.readInt64();
      }
    }
  }

  /**
   * Fresh instances hold empty strings rather than null, which the equals checks in writeTo and
   * computeSerializedSize rely on.
   */
  public TSplashScreenRsp()
  {
    clear();
  }
}
