/*
 * Carries four fields of a reply request, a comment id, content, a target user id and a parent id,
 * and converts them to and from the protobuf nano wire format. Zero numbers and empty content are
 * treated as absent: clear() sets them, writeTo and computeSerializedSize skip them, and mergeFrom
 * leaves them untouched unless the matching tag appears.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPublishCommentReplyReq extends MessageNano
{
  public long commentId;
  public String content;
  public long toUserId;
  public long parentId;

  public TPublishCommentReplyReq()
  {
    clear();
  }

  public TPublishCommentReplyReq clear()
  {
    this.commentId = 0L;
    this.content = "";
    this.toUserId = 0L;
    this.parentId = 0L;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Written as a varint int64; a zero value is omitted and reads back as 0 after clear().
    if (this.commentId != 0L)
      output.writeInt64(1, this.commentId);
    if (!this.content.equals(""))
      output.writeString(2, this.content);
    if (this.toUserId != 0L)
      output.writeInt64(3, this.toUserId);
    if (this.parentId != 0L)
      output.writeInt64(4, this.parentId);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.commentId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.commentId);
    if (!this.content.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
    if (this.toUserId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(3, this.toUserId);
    if (this.parentId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.parentId);
    return size;
  }

  public TPublishCommentReplyReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Unknown tags are skipped; tag 0 or a tag that cannot be skipped ends parsing and returns
        // this message.
        if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
      return this;
      case 8:
        this.commentId = input.readInt64();
        break;
      case 18:
        this.content = input.readString();
        break;
      // Tag 24 is field 3 shifted left by 3 with wire type 0 (varint).
      case 24:
        this.toUserId = input.readInt64();
        break;
      // Tag 32 is field 4, varint; if a field repeats in the input, the last value read wins.
      case 32:
        this.parentId = input.readInt64();
      }
    }
  }
}
