/*
 * Serializes and parses a question summary with string title, content and author, int64
 * createTime, viewCount and shareCount, and an int32 answerCount on fields 1 to 7. The three
 * methods share one rule: a field equal to "" or 0 is neither counted nor written, so after
 * parsing it cannot be told from an unset one. mergeFrom overwrites each field from its tag and
 * stops at end of input. getEmptyArray hands out one zero-length array for callers needing an
 * empty list of these items.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicQuestionItem extends MessageNano
{
  /**
   * Created lazily and published through a volatile field so other threads see the finished array.
   */
  private static volatile TTopicQuestionItem[] _emptyArray;
  public int answerCount;
  public String author;
  public String content;
  public long createTime;
  public long shareCount;
  public long viewCount;
  public String title;

  public TTopicQuestionItem()
  {
    clear();
  }

  public static TTopicQuestionItem[] getEmptyArray()
  {
    // Double-checked: the unlocked test avoids the lock once set, the locked test stops two
    // threads storing separate arrays.
    if (_emptyArray == null)
    {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new TTopicQuestionItem[0];
      }
    }
    return _emptyArray;
  }

  public TTopicQuestionItem clear()
  {
    this.title = "";
    this.content = "";
    this.createTime = 0L;
    this.viewCount = 0L;
    this.shareCount = 0L;
    this.author = "";
    this.answerCount = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    // Each step adds a field only when non-default; title "ab" adds 1 tag byte, 1 length byte and
    // 2 data bytes, 4 in all.
    int j = super.computeSerializedSize();
    int i = j;
    if (!this.title.equals(""))
      i = j + CodedOutputByteBufferNano.computeStringSize(1, this.title);
    j = i;
    if (!this.content.equals(""))
      j = i + CodedOutputByteBufferNano.computeStringSize(2, this.content);
    i = j;
    if (this.createTime != 0L)
      i = j + CodedOutputByteBufferNano.computeInt64Size(3, this.createTime);
    j = i;
    if (this.viewCount != 0L)
      j = i + CodedOutputByteBufferNano.computeInt64Size(4, this.viewCount);
    i = j;
    if (this.shareCount != 0L)
      i = j + CodedOutputByteBufferNano.computeInt64Size(5, this.shareCount);
    j = i;
    if (!this.author.equals(""))
      j = i + CodedOutputByteBufferNano.computeStringSize(6, this.author);
    i = j;
    if (this.answerCount != 0)
      i = j + CodedOutputByteBufferNano.computeInt32Size(7, this.answerCount);
    return i;
  }

  public TTopicQuestionItem mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 10:
        this.title = input.readString();
        break;
      case 18:
        this.content = input.readString();
        break;
      case 24:
        this.createTime = input.readInt64();
        break;
      // Tag 32 is field 4 as a varint; viewCount is an int64 here, unlike the string of that name
      // in TTopicQuestionInfo.
      case 32:
        this.viewCount = input.readInt64();
        break;
      case 40:
        this.shareCount = input.readInt64();
        break;
      case 50:
        this.author = input.readString();
        break;
      case 56:
        this.answerCount = input.readInt32();
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException
  {
    if (!this.title.equals(""))
      output.writeString(1, this.title);
    if (!this.content.equals(""))
      output.writeString(2, this.content);
    if (this.createTime != 0L)
      output.writeInt64(3, this.createTime);
    if (this.viewCount != 0L)
      output.writeInt64(4, this.viewCount);
    if (this.shareCount != 0L)
      output.writeInt64(5, this.shareCount);
    if (!this.author.equals(""))
      output.writeString(6, this.author);
    if (this.answerCount != 0)
      output.writeInt32(7, this.answerCount);
    super.writeTo(output);
  }
}
