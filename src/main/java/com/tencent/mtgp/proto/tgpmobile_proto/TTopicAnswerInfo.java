/*
 * Mutable protobuf nano message for one answer, with four string fields, one int64 id and two
 * repeated sub-message arrays (TPicItem and TTopicVideoInfo) under field numbers 1 to 7. clear
 * resets every field to its default and marks the cached size stale. writeTo emits only the fields
 * that differ from their default, and computeSerializedSize adds up the same fields under the same
 * tests. mergeFrom reads tags until end of input, overwriting scalars and appending to the two
 * arrays. writeTo and computeSerializedSize must stay in step, because the computed size becomes
 * the length prefix when this message is nested in another.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicAnswerInfo extends MessageNano
{
  public String description;
  public long answerId;
  /**
   * Field 3. After clear it is never null, because clear installs the shared empty array, so
   * writing and merging start from length 0.
   */
  public TPicItem[] pictures;
  public String text;
  public TTopicVideoInfo[] videos;
  public String content;
  public String summary;

  public TTopicAnswerInfo()
  {
    clear();
  }

  public TTopicAnswerInfo clear()
  {
    this.text = "";
    this.answerId = 0L;
    this.pictures = TPicItem.getEmptyArray();
    this.description = "";
    this.videos = TTopicVideoInfo.getEmptyArray();
    this.content = "";
    this.summary = "";
    // A value of -1 tells MessageNano the cached size is stale, so the next size request
    // recomputes it through computeSerializedSize.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Default values are omitted: an empty string, a zero id or an empty array produces no bytes,
    // and a reader then leaves that field at its cleared default.
    if (!this.text.equals(""))
      output.writeString(1, this.text);
    if (this.answerId != 0L)
      output.writeInt64(2, this.answerId);
    if ((this.pictures != null) && (this.pictures.length > 0))
      for (int i = 0; i < this.pictures.length; i++)
      {
        // Each non-null element becomes its own tag-26 entry. Null slots are skipped, so the
        // number of elements read back can be smaller than this array's length.
        TPicItem item = this.pictures[i];
        if (item != null)
          output.writeMessage(3, item);
      }
    if (!this.description.equals(""))
      output.writeString(4, this.description);
    if ((this.videos != null) && (this.videos.length > 0))
      for (int j = 0; j < this.videos.length; j++)
      {
        TTopicVideoInfo video = this.videos[j];
        if (video != null)
          output.writeMessage(5, video);
      }
    if (!this.content.equals("")) {
        output.writeString(6, this.content);
    }
    if (!this.summary.equals("")) {
        output.writeString(7, this.summary);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Starts from the base class's contribution, then adds each known field under exactly the test
    // writeTo uses.
    int i = super.computeSerializedSize();
    if (!this.text.equals(""))
      i += CodedOutputByteBufferNano.computeStringSize(1, this.text);
    if (this.answerId != 0L)
      i += CodedOutputByteBufferNano.computeInt64Size(2, this.answerId);
    if ((this.pictures != null) && (this.pictures.length > 0))
    {
      // The sum is built in a local and copied back, which gives the same total as adding straight
      // into i.
      int k = i;
      for (int m = 0; m < this.pictures.length; m++)
      {
        TPicItem item = this.pictures[m];
        if (item != null)
          k += CodedOutputByteBufferNano.computeMessageSize(3, item);
      }
      i = k;
    }
    if (!this.description.equals(""))
      i += CodedOutputByteBufferNano.computeStringSize(4, this.description);
    if ((this.videos != null) && (this.videos.length > 0))
    {
      int j = i;
      for (int m = 0; m < this.videos.length; m++)
      {
        TTopicVideoInfo video = this.videos[m];
        if (video != null)
          j += CodedOutputByteBufferNano.computeMessageSize(5, video);
      }
      i = j;
    }
    if (!this.content.equals("")) {
        i += CodedOutputByteBufferNano.computeStringSize(6, this.content);
    }
    if (!this.summary.equals("")) {
        i += CodedOutputByteBufferNano.computeStringSize(7, this.summary);
    }
    return i;
  }

  public TTopicAnswerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // A tag packs the field number and wire type as (field << 3) | type. For example, 10 is
      // field 1 length-delimited (1*8+2) and 16 is field 2 varint (2*8+0). The order of the cases
      // in the switch has no effect.
      int tag = input.readTag();
      switch (tag)
      {
          case 50: {
              this.content = input.readString();
              break;
          }
          case 58: {
              this.summary = input.readString();
              break;
          }
      // A zero tag means the input is exhausted, which ends the merge.
      case 0:
        return this;
      case 10:
        this.text = input.readString();
        break;
      case 16:
        this.answerId = input.readInt64();
        break;
      case 26:
      {
        // append all consecutive entries of this repeated field
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        // getRepeatedFieldArrayLength counts the run of back-to-back tag-26 entries starting at
        // the current one, so count is at least 1, and rewinds to the first entry. Example: with 2
        // pictures already held and a run of 3, the array has 5 slots; slots 0-1 are copied, slots
        // 2-3 are read in the loop and slot 4 after it.
        int j = this.pictures == null ? 0 : this.pictures.length;
        TPicItem[] items = new TPicItem[count + j];
        if (j != 0)
          System.arraycopy(this.pictures, 0, items, 0, j);
        for (; j < items.length - 1; j++)
        {
          items[j] = new TPicItem();
          input.readMessage(items[j]);
          // Consumes the next tag 26 of the run. The last element is read outside the loop without
          // this call, so the outer readTag sees the following field's tag.
          input.readTag();
        }
        items[j] = new TPicItem();
        input.readMessage(items[j]);
        this.pictures = items;
        break;
      }
      case 34:
        this.description = input.readString();
        break;
      case 42:
      {
        // append all consecutive entries of this repeated field
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
        int j = this.videos == null ? 0 : this.videos.length;
        TTopicVideoInfo[] videoItems = new TTopicVideoInfo[count + j];
        if (j != 0)
          System.arraycopy(this.videos, 0, videoItems, 0, j);
        for (; j < videoItems.length - 1; j++)
        {
          videoItems[j] = new TTopicVideoInfo();
          input.readMessage(videoItems[j]);
          input.readTag();
        }
        videoItems[j] = new TTopicVideoInfo();
        input.readMessage(videoItems[j]);
        this.videos = videoItems;
        break;
      }
      // Unrecognised tags are skipped by the library. A false result ends parsing and returns what
      // has been read so far.
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }
}
