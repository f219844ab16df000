/*
 * Mutable protobuf nano message for a reply under a comment, with two int64 ids, a content string
 * and three optional TCommentUserInfo sub-messages under field numbers 1 to 6. A lazily created
 * shared zero-length array serves as the default for repeated fields of this type, as
 * TTopicCommentInfo.clear uses for its replies. writeTo and computeSerializedSize skip default
 * values under matching tests. mergeFrom overwrites scalars and merges into sub-messages that
 * already exist.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicCommentReplyInfo extends MessageNano
{
  /**
   * Volatile so that the array created under the lock in getEmptyArray is seen fully built by
   * every thread.
   */
  private static volatile TTopicCommentReplyInfo[] _emptyArray;
  public TCommentUserInfo author;
  public String content;
  public long parentId;
  public long replyId;
  public TCommentUserInfo replyTo;
  public TCommentUserInfo replyToUser;

  public static TTopicCommentReplyInfo[] getEmptyArray()
  {
    // Double-checked: the lock is taken only while the array is still null, and the inner check
    // stops a second allocation.
    if (_emptyArray == null)
      synchronized (InternalNano.LAZY_INIT_LOCK)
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

  public TTopicCommentReplyInfo clear()
  {
    this.replyId = 0L;
    this.parentId = 0L;
    this.content = "";
    this.author = null;
    this.replyTo = null;
    this.replyToUser = null;
    // A value of -1 marks the cached size stale, so it is recomputed on the next request.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.replyId != 0L)
      output.writeInt64(1, this.replyId);
    if (this.parentId != 0L)
      output.writeInt64(2, this.parentId);
    if (!this.content.equals(""))
      output.writeString(3, this.content);
    if (this.author != null)
      output.writeMessage(4, this.author);
    if (this.replyTo != null)
      output.writeMessage(5, this.replyTo);
    // Fields 4, 5 and 6 share the TCommentUserInfo type but are separate fields, each written only
    // when non-null.
    if (this.replyToUser != null) {
        output.writeMessage(6, this.replyToUser);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // These tests must mirror writeTo, because the result is the length prefix written when the
    // reply is nested in a comment.
    int size = super.computeSerializedSize();
    if (this.replyId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.replyId);
    if (this.parentId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.parentId);
    if (!this.content.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
    if (this.author != null)
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.author);
    if (this.replyTo != null)
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.replyTo);
    if (this.replyToUser != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.replyToUser);
    }
    return size;
  }

  public TTopicCommentReplyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // 50 = 6*8+2 is replyToUser and 42 = 5*8+2 is replyTo, so the two are told apart on the wire
      // despite sharing a type.
      int tag = input.readTag();
      switch (tag)
      {
          case 50: {
              if (this.replyToUser == null) {
                  this.replyToUser = new TCommentUserInfo();
              }
              input.readMessage(this.replyToUser);
              break;
          }
      case 0:
        return this;
      case 8:
        this.replyId = input.readInt64();
        break;
      case 16:
        this.parentId = input.readInt64();
        break;
      case 26:
        this.content = input.readString();
        break;
      case 34:
        if (this.author == null)
          this.author = new TCommentUserInfo();
        input.readMessage(this.author);
        break;
      case 42:
        if (this.replyTo == null)
          this.replyTo = new TCommentUserInfo();
        input.readMessage(this.replyTo);
        break;
      default:
        // Unknown tags are skipped; a false result ends parsing and returns what was read so far.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }
}
