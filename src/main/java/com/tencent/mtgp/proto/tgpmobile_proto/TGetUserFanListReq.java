/*
 * Request for a paged fan list: int64 userUid, cursor and pageSize as fields 1 to 3, then int32
 * count as field 4 and int64 uid as field 5. All five are left out on write when zero, and they
 * keep their cleared zero when absent on read. In mergeFrom the position of a case within the
 * switch has no effect on matching, so listing tags 32 and 40 first changes nothing.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserFanListReq extends MessageNano {
  public long userUid;
  public long cursor;
  public long pageSize;
  public int count;
  public long uid;

  public TGetUserFanListReq() {
    clear();
  }

  public TGetUserFanListReq clear() {
    userUid = 0L;
    cursor = 0L;
    pageSize = 0L;
    this.count = 0;
    this.uid = 0L;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (userUid != 0L) {
      output.writeInt64(1, userUid);
    }
    if (cursor != 0L) {
      output.writeInt64(2, cursor);
    }
    if (pageSize != 0L) {
      output.writeInt64(3, pageSize);
    }
    // count and uid are guarded the same way in computeSerializedSize; a new field needs a
    // matching branch in writeTo, computeSerializedSize, mergeFrom and clear.
    if (this.count != 0) {
        output.writeInt32(4, this.count);
    }
    if (this.uid != 0L) {
        output.writeInt64(5, this.uid);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (userUid != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, userUid);
    }
    if (cursor != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, cursor);
    }
    if (pageSize != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, pageSize);
    }
    if (this.count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
    }
    if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.uid);
    }
    return size;
  }

  public TGetUserFanListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
          // Tag 32 is (4 << 3) | 0 and tag 40 is (5 << 3) | 0, both varints.
          case 32: {
              this.count = input.readInt32();
              break;
          }
          case 40: {
              this.uid = input.readInt64();
              break;
          }
        case 0:
          return this;
        // Any other tag, including fields this class does not declare, is skipped; parsing stops
        // early only when parseUnknownField returns false.
        default: {
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 8: {
          userUid = input.readInt64();
          break;
        }
        case 16: {
          cursor = input.readInt64();
          break;
        }
        case 24: {
          pageSize = input.readInt64();
          break;
        }
      }
    }
  }
}
