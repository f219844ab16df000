/*
 * Describes one attachment with fifteen fields: eight int32 values (type, width, height, duration,
 * sortOrder, fileType, sourceType, subType) and seven strings (url, title, coverUrl, videoId,
 * largeUrl, originUrl, smallUrl). type is always written, even when 0; every other field is
 * written only when it is not at its default. computeSerializedSize follows exactly the same
 * rules, so the cached size matches the output. A lazily built, shared, zero-length array lets
 * messages holding attachment lists start empty without allocating. mergeFrom overwrites each
 * field it reads and skips unknown ones.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumAttachment extends MessageNano
{
  /**
   * volatile, so a thread that sees a non-null value also sees the fully constructed array under
   * double-checked locking.
   */
  private static volatile TForumAttachment[] emptyArrayCache;
  public int type;

  public static TForumAttachment[] emptyArray()
  {
    // The unsynchronized check avoids taking the lock after the first call. The second check,
    // inside the library-wide lock, stops two racing threads from each creating and publishing
    // their own array.
    if (emptyArrayCache == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArrayCache == null) {
          emptyArrayCache = new TForumAttachment[0];
        }
      }
    }
    return emptyArrayCache;
  }

  public TForumAttachment()
  {
    clear();
  }

  /**
   * Strings are reset to "" rather than null, because writeTo and computeSerializedSize call
   * equals on them and would throw on null.
   */
  public TForumAttachment clear()
  {
    this.type = 0;
    this.url = "";
    this.width = 0;
    this.height = 0;
    this.duration = 0;
    this.title = "";
    this.sortOrder = 0;
    this.coverUrl = "";
    this.fileType = 0;
    this.sourceType = 0;
    this.subType = 0;
    this.videoId = "";
    this.largeUrl = "";
    this.originUrl = "";
    this.smallUrl = "";
    this.cachedSize = -1;
    return this;
  }

  public String url;
  public int width;
  public int height;
  public int duration;
  public String title;
  public int sortOrder;
  public String coverUrl;
  public int fileType;
  public int sourceType;
  public int subType;
  public String videoId;
  public String largeUrl;
  public String originUrl;
  public String smallUrl;

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Unlike the other fields, type is emitted unconditionally, so even a value of 0 produces two
    // bytes: tag 8 and a zero varint.
    output.writeInt32(1, this.type);
    if (!this.url.equals("")) {
      output.writeString(2, this.url);
    }
    if (this.width != 0) {
      output.writeInt32(3, this.width);
    }
    if (this.height != 0) {
      output.writeInt32(4, this.height);
    }
    if (this.duration != 0) {
      output.writeInt32(5, this.duration);
    }
    if (!this.title.equals("")) {
      output.writeString(6, this.title);
    }
    if (this.sortOrder != 0) {
      output.writeInt32(7, this.sortOrder);
    }
    if (!this.coverUrl.equals("")) {
        output.writeString(8, this.coverUrl);
    }
    if (this.fileType != 0) {
        output.writeInt32(9, this.fileType);
    }
    if (this.sourceType != 0) {
        output.writeInt32(10, this.sourceType);
    }
    if (this.subType != 0) {
        output.writeInt32(11, this.subType);
    }
    if (!this.videoId.equals("")) {
        output.writeString(12, this.videoId);
    }
    if (!this.largeUrl.equals("")) {
        output.writeString(13, this.largeUrl);
    }
    if (!this.originUrl.equals("")) {
        output.writeString(14, this.originUrl);
    }
    if (!this.smallUrl.equals("")) {
        output.writeString(15, this.smallUrl);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Counted unconditionally, to match the unconditional write of field 1 in writeTo.
    size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
    if (!this.url.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
    }
    if (this.width != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.width);
    }
    if (this.height != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.height);
    }
    if (this.duration != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.duration);
    }
    if (!this.title.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.title);
    }
    if (this.sortOrder != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(7, this.sortOrder);
    }
    if (!this.coverUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.coverUrl);
    }
    if (this.fileType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.fileType);
    }
    if (this.sourceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.sourceType);
    }
    if (this.subType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.subType);
    }
    if (!this.videoId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.videoId);
    }
    if (!this.largeUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.largeUrl);
    }
    if (!this.originUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.originUrl);
    }
    if (!this.smallUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(15, this.smallUrl);
    }
    return size;
  }

  public TForumAttachment mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
      while (true) {
          int tag = input.readTag();
          switch (tag) {
              // These are the tags for the higher field numbers. 106 is field 13 length-delimited
              // (13<<3|2), 114 is field 14 and 122 is field 15. 66 is field 8 (8<<3|2), 72, 80 and
              // 88 are fields 9 to 11 as varints, and 98 is field 12 as a string.
              case 106: {
                  this.largeUrl = input.readString();
                  break;
              }
              case 114: {
                  this.originUrl = input.readString();
                  break;
              }
              case 122: {
                  this.smallUrl = input.readString();
                  break;
              }
              case 66: {
                  this.coverUrl = input.readString();
                  break;
              }
              case 72: {
                  this.fileType = input.readInt32();
                  break;
              }
              case 80: {
                  this.sourceType = input.readInt32();
                  break;
              }
              case 88: {
                  this.subType = input.readInt32();
                  break;
              }
              case 98: {
                  this.videoId = input.readString();
                  break;
              }
              // readTag returns 0 when the input is exhausted, which ends the merge.
              case 0:
                return this;
              case 8:
                  this.type = input.readInt32();
                  break;
              case 18:
                  this.url = input.readString();
                  break;
              case 24:
                  this.width = input.readInt32();
                  break;
              case 32:
                  this.height = input.readInt32();
                  break;
              case 40:
                  this.duration = input.readInt32();
                  break;
              case 50:
                  this.title = input.readString();
                  break;
              case 56:
                  this.sortOrder = input.readInt32();
                  break;
              // Unknown fields are skipped and parsing continues; parseUnknownField returns false
              // only for an end-group tag, which ends this message.
              default:
                  if (WireFormatNano.parseUnknownField(input, tag))
                      break;
                  return this;
          }
      }
  }
}
