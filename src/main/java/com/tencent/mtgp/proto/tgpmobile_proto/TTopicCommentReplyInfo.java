package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Protobuf nano message for a reply to a comment: ids, text, author, and the user being answered.
 */
public final class TTopicCommentReplyInfo extends MessageNano
{
  private static volatile TTopicCommentReplyInfo[] _emptyArray;
  public TCommentUserInfo author;
  public String content;
  public long parentId;
  public long replyId;
  public TCommentUserInfo replyTo;

  @Override
  public MessageNano b(CodedInputByteBufferNano input)
  {
    return mergeFrom(input);
  }

  /**
   * Double-checked lazy init of the shared empty array; the volatile field makes the published
   * array visible to other threads.
   */
  public static TTopicCommentReplyInfo[] getEmptyArray()
  {
    if (_emptyArray == null)
      synchronized (InternalNano.c)
      {
        if (_emptyArray == null)
          _emptyArray = new TTopicCommentReplyInfo[0];
        return _emptyArray;
      }
    return _emptyArray;
  }

  public TTopicCommentReplyInfo()
  {
    clear();
  }

  /**
   * Reset to defaults: zero ids, empty content, no users, and a size cache of -1 to force
   * recomputation.
   */
  public TTopicCommentReplyInfo clear()
  {
    this.replyId = 0L;
    this.parentId = 0L;
    this.content = "";
    this.author = null;
    this.replyTo = null;
    this.n = -1;
    return this;
  }

  @Override
  public void a(CodedOutputByteBufferNano output)
    throws CodedOutputByteBufferNano.OutOfSpaceException
  {
    // Zero ids and empty content are left out of the output and read back as their defaults.
    if (this.replyId != 0L)
      output.b(1, this.replyId);
    if (this.parentId != 0L)
      output.b(2, this.parentId);
    if (!this.content.equals(""))
      output.a(3, this.content);
    if (this.author != null)
      output.a(4, this.author);
    if (this.replyTo != null)
      output.a(5, this.replyTo);
    super.a(output);
  }

  @Override
  protected int b()
  {
    // Keep each size term matched to the writer's condition and field number, or the encoded
    // length will not match.
    int i = super.b();
    if (this.replyId != 0L)
      i += CodedOutputByteBufferNano.d(1, this.replyId);
    if (this.parentId != 0L)
      i += CodedOutputByteBufferNano.d(2, this.parentId);
    if (!this.content.equals(""))
      i += CodedOutputByteBufferNano.b(3, this.content);
    if (this.author != null)
      i += CodedOutputByteBufferNano.c(4, this.author);
    if (this.replyTo != null)
      i += CodedOutputByteBufferNano.c(5, this.replyTo);
    return i;
  }

  public TTopicCommentReplyInfo mergeFrom(CodedInputByteBufferNano input)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.replyId = input.e();
        break;
      case 16:
        this.parentId = input.e();
        break;
      case 26:
        this.content = input.h();
        break;
      case 34:
        if (this.author == null)
          this.author = new TCommentUserInfo();
        input.a(this.author);
        break;
      case 42:
        // ReplyTo merges into an existing object if one is already set, as the author field does.
        if (this.replyTo == null)
          this.replyTo = new TCommentUserInfo();
        input.a(this.replyTo);
        break;
      default:
        if (!WireFormatNano.a(input, tag))
          return this;
        break;
      }
    }
  }
}
