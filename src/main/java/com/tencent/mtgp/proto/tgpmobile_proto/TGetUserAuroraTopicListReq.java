/*
 * Request naming a user by int64 userUid (field 1), with int32 offset and limit (fields 2 and 3)
 * for a paged topic list. Each field is written only when it is nonzero. computeSerializedSize
 * applies the same checks, so the size it returns matches what writeTo writes.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserAuroraTopicListReq extends MessageNano {
  public long userUid;
  public int offset;
  public int limit;

  public TGetUserAuroraTopicListReq() {
    clear();
  }

  public TGetUserAuroraTopicListReq clear() {
    userUid = 0L;
    offset = 0;
    limit = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException {
    if (userUid != 0L) {
      output.writeInt64(1, userUid);
    }
    // A negative offset is still nonzero, so it is written as a sign-extended varint, which
    // computeInt32Size counts as ten bytes plus the tag.
    if (offset != 0) {
      output.writeInt32(2, offset);
    }
    if (limit != 0) {
      output.writeInt32(3, limit);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if (userUid != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, userUid);
    }
    if (offset != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, offset);
    }
    if (limit != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(3, limit);
    }
    return size;
  }

  public TGetUserAuroraTopicListReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
        // Tag 8 is (1 << 3) | 0, a varint for field 1; fields 2 and 3 arrive as tags 16 and 24.
        case 8: {
          userUid = input.readInt64();
          break;
        }
        case 16: {
          offset = input.readInt32();
          break;
        }
        case 24: {
          limit = input.readInt32();
          break;
        }
      }
    }
  }
}
