/*
 * Mutable protobuf nano message for a topic's base data, holding thirteen fields numbered 1 to 13.
 * They mix int64 ids and times, int32 and uint32 codes, two TTopicUserInfo sub-messages and four
 * byte arrays. clear restores defaults (null sub-messages, the library's shared empty byte array,
 * zero numbers) and marks the cached size stale. writeTo and computeSerializedSize walk the fields
 * in number order under identical default-skipping tests. mergeFrom overwrites scalars and byte
 * arrays, and merges into sub-messages that already exist.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TTopicBaseInfo extends MessageNano
{
  public TTopicUserInfo author;
  public int flags;
  public byte[] payload;
  public int status;
  public long topicId;
  public byte[] feedData;
  public long time;
  public TTopicUserInfo user;
  public byte[] data;
  public int feedType;
  public int type;
  public byte[] content;
  public long publishTime;

  public TTopicBaseInfo()
  {
    clear();
  }

  public TTopicBaseInfo clear()
  {
    this.topicId = 0L;
    this.author = null;
    this.status = 0;
    this.flags = 0;
    // Byte fields start as WireFormatNano.EMPTY_BYTES rather than null, which is what lets writeTo
    // and computeSerializedSize read their length directly.
    this.payload = WireFormatNano.EMPTY_BYTES;
    this.feedData = WireFormatNano.EMPTY_BYTES;
    this.time = 0L;
    this.user = null;
    this.data = WireFormatNano.EMPTY_BYTES;
    this.feedType = 0;
    this.type = 0;
    this.content = WireFormatNano.EMPTY_BYTES;
    this.publishTime = 0L;
    // Marks the cached size stale so it is recomputed after a reset.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.topicId != 0L)
      output.writeInt64(1, this.topicId);
    if (this.author != null)
      output.writeMessage(2, this.author);
    // Field 3 is sent as uint32 and field 4 as int32. A negative flags value therefore costs a
    // ten-byte varint, while status is encoded as its unsigned 32-bit pattern in at most five
    // bytes.
    if (this.status != 0)
      output.writeUInt32(3, this.status);
    if (this.flags != 0)
      output.writeInt32(4, this.flags);
    // The content comparison is true for any zero-length payload, so this test matches the plain
    // length tests used for the other byte fields.
    if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES))
      output.writeBytes(5, this.payload);
    if (this.feedData.length != 0) {
        output.writeBytes(6, this.feedData);
    }
    if (this.time != 0L) {
        output.writeInt64(7, this.time);
    }
    if (this.user != null) {
        output.writeMessage(8, this.user);
    }
    if (this.data.length != 0) {
        output.writeBytes(9, this.data);
    }
    if (this.feedType != 0) {
        output.writeInt32(10, this.feedType);
    }
    if (this.type != 0) {
        output.writeInt32(11, this.type);
    }
    if (this.content.length != 0) {
        output.writeBytes(12, this.content);
    }
    if (this.publishTime != 0L) {
        output.writeInt64(13, this.publishTime);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Each branch must use the same test as writeTo. A mismatch would make the length prefix
    // written for this message, when it is nested, disagree with the bytes actually written.
    int size = super.computeSerializedSize();
    if (this.topicId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
    if (this.author != null)
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.author);
    if (this.status != 0)
      size += CodedOutputByteBufferNano.computeUInt32Size(3, this.status);
    if (this.flags != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.flags);
    if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES))
      size += CodedOutputByteBufferNano.computeBytesSize(5, this.payload);
    if (this.feedData.length != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(6, this.feedData);
    }
    if (this.time != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.time);
    }
    if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.user);
    }
    if (this.data.length != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(9, this.data);
    }
    if (this.feedType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.feedType);
    }
    if (this.type != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.type);
    }
    if (this.content.length != 0) {
        size += CodedOutputByteBufferNano.computeBytesSize(12, this.content);
    }
    if (this.publishTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(13, this.publishTime);
    }
    return size;
  }

  public TTopicBaseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // Tags follow (field << 3) | wire type: 8 is topicId (1*8+0), 18 is author (2*8+2), 98 is
      // content (12*8+2) and 104 is publishTime (13*8+0).
      int tag = input.readTag();
      switch (tag)
      {
          case 98: {
              this.content = input.readBytes();
              break;
          }
          case 104: {
              this.publishTime = input.readInt64();
              break;
          }
          case 74: {
              this.data = input.readBytes();
              break;
          }
          case 80: {
              this.feedType = input.readInt32();
              break;
          }
          case 88: {
              this.type = input.readInt32();
              break;
          }
          case 50: {
              this.feedData = input.readBytes();
              break;
          }
          case 56: {
              this.time = input.readInt64();
              break;
          }
          case 66: {
              // A sub-message that appears more than once merges into the existing object instead
              // of replacing it.
              if (this.user == null) {
                  this.user = new TTopicUserInfo();
              }
              input.readMessage(this.user);
              break;
          }
      // A zero tag marks the end of input.
      case 0:
        return this;
      case 8:
        this.topicId = input.readInt64();
        break;
      case 18:
        if (this.author == null)
          this.author = new TTopicUserInfo();
        input.readMessage(this.author);
        break;
      case 24:
        this.status = input.readUInt32();
        break;
      case 32:
        this.flags = input.readInt32();
        break;
      case 42:
        // Byte fields keep the last occurrence; an earlier value is replaced, not concatenated.
        this.payload = input.readBytes();
        break;
      default:
        // Unknown tags are skipped; a false result stops parsing and returns this message as read
        // so far.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }
}
