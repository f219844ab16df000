/*
 * Serializes and parses a question message: strings, int64 times and an id, an int32 count, and
 * two repeated picture lists on fields 5 and 8. computeSerializedSize and writeTo walk fields 1 to
 * 10 in the same order and skip every field equal to its default ("" or 0) and every null list
 * entry, so the computed size matches the bytes written. mergeFrom loops over tags until end of
 * input, overwriting scalars and appending to either picture list. The constructor calls clear so
 * no string or array starts null.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicQuestionInfo extends MessageNano
{
  public int answerCount;
  public String content;
  public long createTime;
  public TPicItem[] pics;
  public String title;
  public long updateTime;
  public String viewCount;
  public TPicItem[] pictures;
  public long questionId;
  public String summary;

  public TTopicQuestionInfo()
  {
    clear();
  }

  public TTopicQuestionInfo clear()
  {
    this.title = "";
    this.content = "";
    this.createTime = 0L;
    this.viewCount = "";
    this.pics = TPicItem.getEmptyArray();
    this.updateTime = 0L;
    this.answerCount = 0;
    // pics takes TPicItem.getEmptyArray() while pictures gets a new zero-length array; either way
    // nothing is written for an empty list.
    this.pictures = new TPicItem[0];
    this.questionId = 0L;
    this.summary = "";
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int j = super.computeSerializedSize();
    int i = j;
    if (!this.title.equals(""))
      i = j + CodedOutputByteBufferNano.computeStringSize(1, this.title);
    j = i;
    if (!this.content.equals(""))
      j = i + CodedOutputByteBufferNano.computeStringSize(2, this.content);
    i = j;
    // Example: createTime 1 costs one tag byte plus one varint byte, 2 in all; a negative value
    // needs a 10-byte varint.
    if (this.createTime != 0L)
      i = j + CodedOutputByteBufferNano.computeInt64Size(3, this.createTime);
    j = i;
    if (!this.viewCount.equals(""))
      j = i + CodedOutputByteBufferNano.computeStringSize(4, this.viewCount);
    i = j;
    // After this block i equals j plus every non-null pics element, each with its tag and length
    // prefix.
    if (this.pics != null)
    {
      i = j;
      if (this.pics.length > 0)
      {
        int k = 0;
        while (true)
        {
          i = j;
          if (k >= this.pics.length)
            break;
          TPicItem pic = this.pics[k];
          i = j;
          if (pic != null)
            i = j + CodedOutputByteBufferNano.computeMessageSize(5, pic);
          k += 1;
          j = i;
        }
      }
    }
    j = i;
    if (this.updateTime != 0L)
      j = i + CodedOutputByteBufferNano.computeInt64Size(6, this.updateTime);
    i = j;
    if (this.answerCount != 0)
      i = j + CodedOutputByteBufferNano.computeInt32Size(7, this.answerCount);
    // Fields 8 to 10 add straight to i; an empty pictures array simply skips the loop.
    if (this.pictures != null) {
        for (int picturesIndex = 0; picturesIndex < this.pictures.length; picturesIndex++) {
            if (this.pictures[picturesIndex] != null) {
                i += CodedOutputByteBufferNano.computeMessageSize(8, this.pictures[picturesIndex]);
            }
        }
    }
    if (this.questionId != 0L) {
        i += CodedOutputByteBufferNano.computeInt64Size(9, this.questionId);
    }
    if (!this.summary.equals("")) {
        i += CodedOutputByteBufferNano.computeStringSize(10, this.summary);
    }
    return i;
  }

  public TTopicQuestionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int i = input.readTag();
      switch (i)
      {
          // Tag 66 is field 8, length-delimited (8 << 3 | 2); placing it above default does not
          // change dispatch.
          case 66: {
              // Counts the run of consecutive field-8 elements; the last one is read after the
              // loop without a readTag so the outer loop reads the following tag.
              int picturesCount = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
              int picturesOld = this.pictures == null ? 0 : this.pictures.length;
              TPicItem[] picturesArray = new TPicItem[picturesOld + picturesCount];
              if (picturesOld != 0) {
                  System.arraycopy(this.pictures, 0, picturesArray, 0, picturesOld);
              }
              // With 1 old entry and a run of 2 the array has 3 slots: slot 1 is read with the
              // separator tag, slot 2 after the loop.
              for (int picturesIndex = picturesOld; picturesIndex < picturesArray.length - 1; picturesIndex++) {
                  picturesArray[picturesIndex] = new TPicItem();
                  input.readMessage(picturesArray[picturesIndex]);
                  input.readTag();
              }
              picturesArray[picturesArray.length - 1] = new TPicItem();
              input.readMessage(picturesArray[picturesArray.length - 1]);
              this.pictures = picturesArray;
              break;
          }
          // Tag 72 is field 9 as a varint (9 << 3 | 0).
          case 72: {
              this.questionId = input.readInt64();
              break;
          }
          case 82: {
              this.summary = input.readString();
              break;
          }
      default:
        // Unknown fields are skipped without failing; a false result falls into case 0 and
        // returns.
        if (WireFormatNano.parseUnknownField(input, i))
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
      case 34:
        this.viewCount = input.readString();
        break;
      // Tag 42 is field 5 (5 << 3 | 2); pics grows the same way as pictures.
      case 42:
        // Append the run of repeated elements; the tag between elements is consumed here.
        int k = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
        if (this.pics == null)
          i = 0;
        else
          i = this.pics.length;
        TPicItem[] newPics = new TPicItem[k + i];
        if (i != 0)
          System.arraycopy(this.pics, 0, newPics, 0, i);
        while (i < newPics.length - 1)
        {
          newPics[i] = new TPicItem();
          input.readMessage(newPics[i]);
          input.readTag();
          i += 1;
        }
        newPics[i] = new TPicItem();
        input.readMessage(newPics[i]);
        this.pics = newPics;
        break;
      case 48:
        this.updateTime = input.readInt64();
        break;
      // Tag 56 is field 7 as a varint; as the last case it needs no break.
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
    if (!this.viewCount.equals(""))
      output.writeString(4, this.viewCount);
    if ((this.pics != null) && (this.pics.length > 0))
      for (int i = 0; i < this.pics.length; i++)
      {
        TPicItem pic = this.pics[i];
        if (pic != null)
          output.writeMessage(5, pic);
      }
    if (this.updateTime != 0L)
      output.writeInt64(6, this.updateTime);
    if (this.answerCount != 0)
      output.writeInt32(7, this.answerCount);
    // Null elements are skipped, matching computeSerializedSize so the cached size stays correct.
    if (this.pictures != null) {
        for (int picturesIndex = 0; picturesIndex < this.pictures.length; picturesIndex++) {
            if (this.pictures[picturesIndex] != null) {
                output.writeMessage(8, this.pictures[picturesIndex]);
            }
        }
    }
    if (this.questionId != 0L) {
        output.writeInt64(9, this.questionId);
    }
    if (!this.summary.equals("")) {
        output.writeString(10, this.summary);
    }
    super.writeTo(output);
  }
}
