/*
 * Encodes and decodes a request made of six scalar fields: userId, offset and limit (fields 1 to
 * 3, int64), count (field 4, int32), and cursor and uid (fields 5 and 6, int64). mergeFrom reads
 * tags until end of input and sets the matching field; a tag that appears twice leaves the later
 * value. computeSerializedSize and writeTo skip any field equal to zero, so a zero value and a
 * field left out look the same to the receiver.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserFollowListReq extends MessageNano
{
  public TGetUserFollowListReq()
  {
    reset();
  }

  @Override
  public TGetUserFollowListReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      // The order of the cases does not affect parsing, since each tag maps to one field. For
      // example, 8 is field 1 as a varint and 32 is field 4.
      switch (tag)
      {
          case 32: {
              this.count = input.readInt32();
              break;
          }
          case 40: {
              this.cursor = input.readInt64();
              break;
          }
          case 48: {
              this.uid = input.readInt64();
              break;
          }
      case 0:
        return this;
      case 8:
        this.userId = input.readInt64();
        break;
      case 16:
        this.offset = input.readInt64();
        break;
      case 24:
        this.limit = input.readInt64();
        break;
      default:
        // Unknown tags are skipped. A false return stops the merge with the fields read so far.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetUserFollowListReq reset()
  {
    this.userId = 0L;
    this.offset = 0L;
    this.limit = 0L;
    this.count = 0;
    this.cursor = 0L;
    this.uid = 0L;
    // -1 makes the next size request count the fields again.
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Each present field costs one tag byte plus its varint. For example, userId 300 costs 1 + 2 =
    // 3 bytes.
    if (this.userId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
    if (this.offset != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.offset);
    if (this.limit != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.limit);
    // count is int32, so a negative value is sign-extended to a ten-byte varint. For example, -1
    // costs 1 tag byte plus 10, which is 11.
    if (this.count != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
    }
    if (this.cursor != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.cursor);
    }
    if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.uid);
    }
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Fields are written in field-number order and under the same zero checks as
    // computeSerializedSize, so the two always agree.
    if (this.userId != 0L)
      output.writeInt64(1, this.userId);
    if (this.offset != 0L)
      output.writeInt64(2, this.offset);
    if (this.limit != 0L)
      output.writeInt64(3, this.limit);
    if (this.count != 0) {
        output.writeInt32(4, this.count);
    }
    if (this.cursor != 0L) {
        output.writeInt64(5, this.cursor);
    }
    if (this.uid != 0L) {
        output.writeInt64(6, this.uid);
    }
    super.writeTo(output);
  }

  public long limit;
  public long offset;
  public long userId;
  public int count;
  public long cursor;
  public long uid;
}
