/*
 * Request message made of six numeric fields, numbered 1 through 6: an int32 forbidType, then
 * targetUserId, roomId, durationSeconds, forbidWhere and topicId as int64. writeTo and
 * computeSerializedSize skip zero fields under identical conditions, so the cached size always
 * equals the output length. mergeFrom overwrites whichever fields appear and skips the rest.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForbidReq extends MessageNano
{
  public int forbidType;
  public long targetUserId;
  public long roomId;
  public long durationSeconds;
  public long forbidWhere;
  public long topicId;

  public TForbidReq()
  {
    clear();
  }

  /**
   * Zeroes every field and sets cachedSize to -1, so the next size query recomputes instead of
   * reusing a stale value.
   */
  public TForbidReq clear()
  {
    this.forbidType = 0;
    this.targetUserId = 0L;
    this.roomId = 0L;
    this.durationSeconds = 0L;
    this.forbidWhere = 0L;
    this.topicId = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Each field is written only when it is non-zero, so a request left at its defaults serializes
    // to zero bytes.
    if (this.forbidType != 0) {
      output.writeInt32(1, this.forbidType);
    }
    if (this.targetUserId != 0L) {
      output.writeInt64(2, this.targetUserId);
    }
    if (this.roomId != 0L) {
      output.writeInt64(3, this.roomId);
    }
    if (this.durationSeconds != 0L) {
      output.writeInt64(4, this.durationSeconds);
    }
    if (this.forbidWhere != 0L) {
        output.writeInt64(5, this.forbidWhere);
    }
    if (this.topicId != 0L) {
        output.writeInt64(6, this.topicId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // These conditions must match writeTo field for field. A mismatch would make the reported size
    // disagree with the bytes actually written.
    if (this.forbidType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(1, this.forbidType);
    }
    if (this.targetUserId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.targetUserId);
    }
    if (this.roomId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.roomId);
    }
    if (this.durationSeconds != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.durationSeconds);
    }
    if (this.forbidWhere != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.forbidWhere);
    }
    if (this.topicId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.topicId);
    }
    return size;
  }

  public TForbidReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
      while (true) {
          int tag = input.readTag();
          switch (tag) {
              // Tags 40 and 48 are fields 5 and 6 with the varint wire type (5<<3 and 6<<3).
              case 40: {
                  this.forbidWhere = input.readInt64();
                  break;
              }
              case 48: {
                  this.topicId = input.readInt64();
                  break;
              }
              case 0:
                return this;
              case 8:
                  this.forbidType = input.readInt32();
                  break;
              case 16:
                  this.targetUserId = input.readInt64();
                  break;
              case 24:
                  this.roomId = input.readInt64();
                  break;
              case 32:
                  this.durationSeconds = input.readInt64();
                  break;
              // An unknown field is skipped. Only an end-group tag, for which parseUnknownField
              // returns false, ends parsing early.
              default:
                  if (WireFormatNano.parseUnknownField(input, tag))
                      break;
                  return this;
          }
      }
  }
}
