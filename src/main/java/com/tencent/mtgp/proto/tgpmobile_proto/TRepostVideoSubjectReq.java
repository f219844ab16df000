/*
 * Holds a repost request of eight scalar fields (four int64, two int32 and two strings) and moves
 * it to and from protobuf nano wire format. clear() sets each field to its zero value, and those
 * same values are the ones that writeTo and computeSerializedSize skip, so a freshly cleared
 * message writes nothing. mergeFrom assigns a field each time its tag appears, so the last
 * occurrence in the input wins.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TRepostVideoSubjectReq extends MessageNano
{
  public String content;
  public long forumId;
  public int repostType;
  public long subjectId;
  public String reason;
  public long sourceId;
  public int syncToGame;
  public long topicId;

  public TRepostVideoSubjectReq()
  {
    clear();
  }

  public TRepostVideoSubjectReq clear()
  {
    this.subjectId = 0L;
    // Strings start as "" rather than null because writeTo and computeSerializedSize call equals
    // on them, and a null reference would throw there.
    this.content = "";
    this.forumId = 0L;
    this.repostType = 0;
    this.reason = "";
    this.sourceId = 0L;
    this.syncToGame = 0;
    this.topicId = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Zero-valued fields are omitted, so a field explicitly set to 0 or "" reads back the same as
    // one never set.
    if (this.subjectId != 0L)
      output.writeInt64(1, this.subjectId);
    if (!this.content.equals(""))
      output.writeString(2, this.content);
    if (this.forumId != 0L)
      output.writeInt64(3, this.forumId);
    // int32 values go out as varints; a negative repostType takes ten data bytes, and
    // computeInt32Size counts the same ten.
    if (this.repostType != 0)
      output.writeInt32(4, this.repostType);
    if (!this.reason.equals("")) {
        output.writeString(5, this.reason);
    }
    if (this.sourceId != 0L) {
        output.writeInt64(6, this.sourceId);
    }
    if (this.syncToGame != 0) {
        output.writeInt32(7, this.syncToGame);
    }
    if (this.topicId != 0L) {
        output.writeInt64(8, this.topicId);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Each test here mirrors one in writeTo(), keeping the computed size equal to the bytes written.
    if (this.subjectId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.subjectId);
    if (!this.content.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
    if (this.forumId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.forumId);
    if (this.repostType != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.repostType);
    if (!this.reason.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.reason);
    }
    if (this.sourceId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.sourceId);
    }
    if (this.syncToGame != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.syncToGame);
    }
    if (this.topicId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.topicId);
    }
    return size;
  }

  public TRepostVideoSubjectReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      // Each tag is field number × 8 + wire type: 42 is field 5 length-delimited (5 × 8 + 2), and
      // 48 is field 6 varint (6 × 8 + 0).
      switch (tag)
      {
          // These cases sit above default only by position; Java matches case labels by value, so
          // their order does not change which branch runs.
          case 42: {
              this.reason = input.readString();
              break;
          }
          case 48: {
              this.sourceId = input.readInt64();
              break;
          }
          case 56: {
              this.syncToGame = input.readInt32();
              break;
          }
          case 64: {
              this.topicId = input.readInt64();
              break;
          }
      // An unrecognized tag is skipped by parseUnknownField; when it returns false, control falls
      // through into case 0 and the method returns.
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      // readTag yields 0 at the end of the input, which ends parsing with the fields read so far.
      case 0:
        return this;
      case 8:
        this.subjectId = input.readInt64();
        break;
      case 18:
        this.content = input.readString();
        break;
      case 24:
        this.forumId = input.readInt64();
        break;
      // The last case has no break, but it ends the switch, so the loop moves on to the next tag
      // just as a break would.
      case 32:
        this.repostType = input.readInt32();
      }
    }
  }
}
