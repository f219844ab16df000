/*
 * A protocol-buffer nano message holding a 64-bit cursor, a 32-bit count and a list of
 * TTopicCommentReplyInfo messages. clear() sets all three to defaults and invalidates the cached
 * size. writeTo and computeSerializedSize skip default-valued fields and null array elements under
 * identical conditions, so the reported size matches the bytes written. mergeFrom reads tags until
 * end of input. It overwrites the scalars and appends decoded replies to any already held.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetCommentReplyListRsp extends MessageNano
{

  public long cursor;
  public int count;
  public TTopicCommentReplyInfo[] replies;

  public TGetCommentReplyListRsp()
  {
    clear();
  }

  public TGetCommentReplyListRsp clear()
  {
    this.cursor = 0L;
    this.count = 0;
    this.replies = TTopicCommentReplyInfo.getEmptyArray();
    // -1 marks the serialized size as not yet computed, so the next size query recomputes it
    // instead of reusing a stale value.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.cursor != 0L) {
      output.writeInt64(1, this.cursor);
    }
    if (this.count != 0) {
      output.writeInt32(2, this.count);
    }
    // Each non-null element is written as its own field-3 entry and null slots are skipped, the
    // same as in the size computation below.
    if ((this.replies != null) && (this.replies.length > 0)) {
      for (int i = 0; i < this.replies.length; i++)
      {
        TTopicCommentReplyInfo element = this.replies[i];
        if (element != null) {
          output.writeMessage(3, element);
        }
      }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.cursor != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.cursor);
    }
    if (this.count != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
    }
    if ((this.replies != null) && (this.replies.length > 0)) {
      for (int i = 0; i < this.replies.length; i++)
      {
        TTopicCommentReplyInfo element = this.replies[i];
        if (element != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        }
      }
    }
    return size;
  }

  public TGetCommentReplyListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0: 
        return this;
      // Tag 8 is field 1 with varint wire type (1 << 3 | 0), and a later occurrence overwrites an
      // earlier one.
      case 8: 
        this.cursor = input.readInt64();
        break;
      case 16: 
        this.count = input.readInt32();
        break;
      case 26: 
        // Append all consecutive elements of the repeated field.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        // Existing entries are kept. With 2 replies held and 3 field-3 entries ahead, the new
        // array has length 5 and slots 2 to 4 are filled.
        int i = this.replies == null ? 0 : this.replies.length;
        TTopicCommentReplyInfo[] newArray = new TTopicCommentReplyInfo[i + arrayLength];
        if (i != 0) {
          System.arraycopy(this.replies, 0, newArray, 0, i);
        }
        // Every element except the last also consumes the repeated tag that follows it, and the
        // last leaves the next tag for readTag at the loop top. In the example, slots 2 and 3 read
        // a trailing tag and slot 4 does not.
        for (; i < newArray.length - 1; i++)
        {
          newArray[i] = new TTopicCommentReplyInfo();
          input.readMessage(newArray[i]);
          input.readTag();
        }
        newArray[i] = new TTopicCommentReplyInfo();
        input.readMessage(newArray[i]);
        this.replies = newArray;
        break;
      // parseUnknownField skips unrecognised fields, and a false result, returned for an end-group
      // tag, stops parsing here.
      default: 
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        return this;
      }
    }
  }
}
