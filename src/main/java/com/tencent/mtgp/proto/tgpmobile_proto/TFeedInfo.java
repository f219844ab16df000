/*
 * Holds one feed entry, with an id, a title, a creation time, a cover URL, an author name and a
 * summary, as a protobuf nano message, and converts it to and from the wire format. writeTo and
 * computeSerializedSize check the same six fields in field-number order and skip any field at its
 * default (zero or empty string), so the size reported matches the bytes written. mergeFrom reads
 * tags until the input ends and overwrites each field it meets. Fields that are absent from the
 * input keep their current values.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TFeedInfo extends MessageNano
{
  public long feedId;

  public TFeedInfo()
  {
    clear();
  }

  /**
   * Resets every field to its default, so a reused instance serializes to nothing. A cachedSize of
   * -1 tells MessageNano that any cached serialized size is stale and must be recomputed.
   */
  public TFeedInfo clear()
  {
    this.feedId = 0L;
    this.feedTitle = "";
    this.createTime = 0L;
    this.coverUrl = "";
    this.authorName = "";
    this.summary = "";
    this.cachedSize = -1;
    return this;
  }

  public String feedTitle;
  public long createTime;
  public String coverUrl;
  public String authorName;
  public String summary;

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Zero is not written, so a reader that finds no field 1 leaves feedId at 0; an explicit 0 and
    // an unset id look the same on the wire.
    if (this.feedId != 0L) {
      output.writeInt64(1, this.feedId);
    }
    if (!this.feedTitle.equals("")) {
      output.writeString(2, this.feedTitle);
    }
    if (this.createTime != 0)
      output.writeInt64(3, this.createTime);
    if (!this.coverUrl.equals("")) {
      output.writeString(4, this.coverUrl);
    }
    if (!this.authorName.equals("")) {
      output.writeString(5, this.authorName);
    }
    if (!this.summary.equals("")) {
      output.writeString(6, this.summary);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.feedId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.feedId);
    }
    if (!this.feedTitle.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, this.feedTitle);
    }
    if (this.createTime != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.createTime);
    }
    if (!this.coverUrl.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, this.coverUrl);
    }
    if (!this.authorName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(5, this.authorName);
    }
    if (!this.summary.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, this.summary);
    }
    return size;
  }

  public TFeedInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
      while (true) {
          // A tag is the field number shifted left by three, ORed with the wire type. For example,
          // 8 is field 1 as a varint, 18 is field 2 length-delimited (2<<3|2), and 24 is field 3
          // as a varint.
          int tag = input.readTag();
          switch (tag) {
              case 0:
                return this;
              case 8:
                  this.feedId = input.readInt64();
                  break;
              case 18:
                  this.feedTitle = input.readString();
                  break;
              case 24:
                  this.createTime = input.readInt64();
                  break;
              case 34:
                  this.coverUrl = input.readString();
                  break;
              case 42:
                  this.authorName = input.readString();
                  break;
              case 50:
                  this.summary = input.readString();
                  break;
              default:
                  // Fields this class does not know are skipped. parseUnknownField returns false
                  // only for an end-group tag, which ends this message and returns what has been
                  // read so far.
                  if (WireFormatNano.parseUnknownField(input, tag))
                      break;
                  return this;
          }
      }
  }
}
