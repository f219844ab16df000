/*
 * Serializes and parses a request to repost a forum topic, carrying forum, topic and game ids,
 * text content, a repost type, a sync flag stored as an int, and a reason string. Field numbers
 * jump from 3 to 10, so the wire tags are 8, 16 and 26, then 80 to 106. writeTo and
 * computeSerializedSize test the same defaults in the same order, and mergeFrom accepts fields in
 * any order.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TRepostForumTopicReq extends MessageNano
{
  public long forumId;
  public long topicId;
  public String content;
  public int repostType;
  public long gameId;
  public int needSync;
  public String reason;

  public TRepostForumTopicReq()
  {
    reset();
  }

  public TRepostForumTopicReq reset()
  {
    this.forumId = 0L;
    this.topicId = 0L;
    this.content = "";
    this.repostType = 0;
    this.gameId = 0L;
    this.needSync = 0;
    this.reason = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.forumId != 0L)
      output.writeInt64(1, this.forumId);
    if (this.topicId != 0L)
      output.writeInt64(2, this.topicId);
    if (!this.content.equals(""))
      output.writeString(3, this.content);
    // Field 10 as a varint gives tag 80 (10 << 3). Fields 11, 12 and 13 give 88, 96 and 106, and
    // each still fits in one tag byte because the field numbers are below 16.
    if (this.repostType != 0)
      output.writeInt32(10, this.repostType);
    if (this.gameId != 0L) {
        output.writeInt64(11, this.gameId);
    }
    if (this.needSync != 0) {
        // needSync is an int, not a bool, so any non-zero value is written as it is.
        output.writeInt32(12, this.needSync);
    }
    if (!this.reason.equals("")) {
        output.writeString(13, this.reason);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.forumId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.forumId);
    if (this.topicId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.topicId);
    if (!this.content.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
    if (this.repostType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.repostType);
    if (this.gameId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(11, this.gameId);
    }
    if (this.needSync != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, this.needSync);
    }
    if (!this.reason.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.reason);
    }
    return size;
  }

  public TRepostForumTopicReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Cases are matched by value, so placing 88, 96 and 106 ahead of default does not change
          // which branch handles a tag; only the default fall-through into case 0 depends on
          // position.
          case 88: {
              this.gameId = input.readInt64();
              break;
          }
          case 96: {
              this.needSync = input.readInt32();
              break;
          }
          case 106: {
              this.reason = input.readString();
              break;
          }
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 8:
        this.forumId = input.readInt64();
        break;
      case 16:
        this.topicId = input.readInt64();
        break;
      // Tag 26 is field 3 as a length-delimited string; tag 106 uses the same wire type for field
      // 13.
      case 26:
        this.content = input.readString();
        break;
      case 80:
        this.repostType = input.readInt32();
        break;
      }
    }
  }
}
