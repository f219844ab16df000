/*
 * Request to act on a reported piece of content, with handleType and result as int32 and contentId
 * and adminId as int64, all optional. writeTo and computeSerializedSize leave out fields equal to
 * 0 under the same checks. mergeFrom reads the fields back in any order, so absent fields stay 0
 * from clear().
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TDealContentReportReq extends MessageNano {

  public int handleType;

  /** Optional int32 handleType = 1;*/
  public long contentId;

  /** Optional int64 contentId = 2;*/
  public long adminId;

  /** Optional int64 adminId = 3;*/
  public int result;

  /** Optional int32 result = 4;*/

  public TDealContentReportReq() {
    clear();
  }

  public TDealContentReportReq clear() {
    handleType = 0;
    contentId = 0L;
    adminId = 0L;
    result = 0;
    // Marks the cached size stale so it is recomputed after the reset.
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    // Example: handleType 2 and result 1, with both ids at 0, encode as the bytes 8, 2, 32, 1,
    // four in all.
    if (this.handleType != 0) {
      output.writeInt32(1, this.handleType);
    }
    if (this.contentId != 0L) {
      output.writeInt64(2, this.contentId);
    }
    if (this.adminId != 0L) {
      output.writeInt64(3, this.adminId);
    }
    if (this.result != 0) {
      output.writeInt32(4, this.result);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (this.handleType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.handleType);
    }
    if (this.contentId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.contentId);
    }
    if (this.adminId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.adminId);
    }
    if (this.result != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.result);
    }
    return size;
  }

  @Override
  public TDealContentReportReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        // Tags 8, 16, 24 and 32 are fields 1 to 4, each a varint.
        case 8: {
          this.handleType = input.readInt32();
          break;
        }
        case 16: {
          this.contentId = input.readInt64();
          break;
        }
        case 24: {
          this.adminId = input.readInt64();
          break;
        }
        case 32: {
          this.result = input.readInt32();
          break;
        }
      }
    }
  }

}
