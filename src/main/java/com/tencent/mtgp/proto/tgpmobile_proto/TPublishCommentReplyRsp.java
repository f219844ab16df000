/*
 * Holds a reply id and an optional reply-info sub-message and converts them to and from the
 * protobuf nano wire format. A zero id and a null sub-message are omitted on write, and on read
 * the sub-message is created on first occurrence, so any later occurrences merge into the same
 * object.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPublishCommentReplyRsp extends MessageNano
{
  public long replyId;
  public TTopicCommentReplyInfo replyInfo;

  public TPublishCommentReplyRsp()
  {
    clear();
  }

  public TPublishCommentReplyRsp clear()
  {
    this.replyId = 0L;
    this.replyInfo = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A zero reply id is not written, so a reader cannot tell 0 apart from an absent id.
    if (this.replyId != 0L)
      output.writeInt64(1, this.replyId);
    if (this.replyInfo != null)
      output.writeMessage(2, this.replyInfo);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.replyId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.replyId);
    if (this.replyInfo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.replyInfo);
    return size;
  }

  public TPublishCommentReplyRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
      return this;
      case 8:
        this.replyId = input.readInt64();
        break;
      // Tag 18 is field 2, length-delimited.
      case 18:
        if (this.replyInfo == null)
          this.replyInfo = new TTopicCommentReplyInfo();
        input.readMessage(this.replyInfo);
      }
    }
  }
}
