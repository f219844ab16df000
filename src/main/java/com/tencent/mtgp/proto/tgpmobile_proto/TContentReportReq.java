/*
 * Describes a content report as a protobuf nano message of ten optional fields numbered 1 to 10:
 * int32 for fields 1 and 6, strings for 3 and 7, and int64 for the rest. clear() zeroes the
 * numbers and empties the strings. writeTo and computeSerializedSize omit any field at its
 * default, in field-number order, under matching conditions so the size fits the output. mergeFrom
 * maps each tag back to its field in any order and keeps the last value seen.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TContentReportReq extends MessageNano {

  public int reportType;

  /** Optional int32 reportType = 1;*/
  public long contentId;

  /** Optional int64 contentId = 2;*/
  public String reason;

  /** Optional string reason = 3;*/
  public long reporterId;

  /** Optional int64 reporterId = 4;*/
  public long targetUserId;
  public int contentType;
  public String reasonContent;
  public long reasonType;
  public long targetId;
  public long userId;

  /** Optional int64 targetUserId = 5;*/

  public TContentReportReq() {
    clear();
  }

  /**
   * Called by the constructor. It gives every numeric field 0 and every string field the empty
   * string, which are the same values writeTo treats as absent.
   */
  public TContentReportReq clear() {
    reportType = 0;
    contentId = 0L;
    reason = "";
    reporterId = 0L;
    targetUserId = 0L;
    this.contentType = 0;
    this.reasonContent = "";
    this.reasonType = 0L;
    this.targetId = 0L;
    this.userId = 0L;
    // Marks the cached size stale so it is recomputed after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // A field equal to its default is skipped. For example, an instance with only contentId set to
    // 5 is encoded as tag byte 16 plus value byte 5, two bytes in all.
    if (this.reportType != 0) {
      output.writeInt32(1, this.reportType);
    }
    if (this.contentId != 0L) {
      output.writeInt64(2, this.contentId);
    }
    // reason and reasonContent must be non-null, since their checks call equals.
    if (!this.reason.equals("")) {
      output.writeString(3, this.reason);
    }
    if (this.reporterId != 0L) {
      output.writeInt64(4, this.reporterId);
    }
    if (this.targetUserId != 0L) {
      output.writeInt64(5, this.targetUserId);
    }
    if (this.contentType != 0) {
        output.writeInt32(6, this.contentType);
    }
    if (!this.reasonContent.equals("")) {
        output.writeString(7, this.reasonContent);
    }
    if (this.reasonType != 0L) {
        output.writeInt64(8, this.reasonType);
    }
    if (this.targetId != 0L) {
        output.writeInt64(9, this.targetId);
    }
    if (this.userId != 0L) {
        output.writeInt64(10, this.userId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.reportType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.reportType);
    }
    if (this.contentId != 0L) {
      // computeInt64Size counts the tag plus the varint of the value; a negative long always takes
      // ten value bytes.
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.contentId);
    }
    if (!this.reason.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
    }
    if (this.reporterId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.reporterId);
    }
    if (this.targetUserId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(5, this.targetUserId);
    }
    if (this.contentType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.contentType);
    }
    if (!this.reasonContent.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.reasonContent);
    }
    if (this.reasonType != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.reasonType);
    }
    if (this.targetId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(9, this.targetId);
    }
    if (this.userId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(10, this.userId);
    }
    return size;
  }

  @Override
  public TContentReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
          // Tags 48, 58, 64, 72 and 80 are fields 6 to 10. Tag 58 is a length-delimited string,
          // and the rest are varints.
          case 48: {
              this.contentType = input.readInt32();
              break;
          }
          case 58: {
              this.reasonContent = input.readString();
              break;
          }
          case 64: {
              this.reasonType = input.readInt64();
              break;
          }
          case 72: {
              this.targetId = input.readInt64();
              break;
          }
          case 80: {
              this.userId = input.readInt64();
              break;
          }
        // Tag 0 marks the end of the input.
        case 0:
          return this;
        // Unlisted tags are skipped, and parsing stops only when parseUnknownField returns false.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          this.reportType = input.readInt32();
          break;
        }
        case 16: {
          this.contentId = input.readInt64();
          break;
        }
        case 26: {
          this.reason = input.readString();
          break;
        }
        case 32: {
          this.reporterId = input.readInt64();
          break;
        }
        case 40: {
          this.targetUserId = input.readInt64();
          break;
        }
      }
    }
  }

}
