/*
 * Holds a post request with topic, user and forum ids, text content, an int32 type and two
 * repeated lists of the nested PicItem, and converts it to and from the protobuf nano wire format.
 * Both lists use the same element type but different field numbers, 4 for pictures and 12 for
 * picItems, so each is written and read separately. Defaults set by clear() are skipped on write,
 * and mergeFrom appends any repeated entries to the arrays already held.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPublishPictextReq extends MessageNano
{
  public long topicId;
  public long userId;
  public String content;
  /**
   * Written as field 4, tag 34.
   */
  public TPublishPictextReq.PicItem[] pictures;
  public int type;
  public long forumId;
  /**
   * Written as field 12, tag 98; it is kept separate from pictures even though both hold PicItem.
   */
  public PicItem[] picItems;

  public TPublishPictextReq()
  {
    clear();
  }

  public TPublishPictextReq clear()
  {
    this.topicId = 0L;
    this.userId = 0L;
    this.content = "";
    this.pictures = TPublishPictextReq.PicItem.getEmptyArray();
    this.type = 0;
    this.forumId = 0L;
    // A new zero-length array is allocated here instead of the shared one returned by
    // getEmptyArray.
    this.picItems = new PicItem[0];
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.topicId != 0L)
      output.writeInt64(1, this.topicId);
    if (this.userId != 0L)
      output.writeInt64(2, this.userId);
    if (!this.content.equals(""))
      output.writeString(3, this.content);
    if ((this.pictures != null) && (this.pictures.length > 0))
      for (int i = 0; i < this.pictures.length; i++)
      {
        TPublishPictextReq.PicItem element = this.pictures[i];
        if (element != null)
          output.writeMessage(4, element);
      }
    if (this.type != 0)
      output.writeInt32(10, this.type);
    if (this.forumId != 0L) {
        output.writeInt64(11, this.forumId);
    }
    // Unlike the pictures branch, this checks only for null, but an empty array runs the loop zero
    // times, so the result is the same.
    if (this.picItems != null) {
        for (int picItemsIndex = 0; picItemsIndex < this.picItems.length; picItemsIndex++) {
            if (this.picItems[picItemsIndex] != null) {
                output.writeMessage(12, this.picItems[picItemsIndex]);
            }
        }
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.topicId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
    if (this.userId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
    if (!this.content.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.content);
    if ((this.pictures != null) && (this.pictures.length > 0))
      for (int i = 0; i < this.pictures.length; i++)
      {
        TPublishPictextReq.PicItem element = this.pictures[i];
        if (element != null)
          size += CodedOutputByteBufferNano.computeMessageSize(4, element);
      }
    if (this.type != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(10, this.type);
    if (this.forumId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(11, this.forumId);
    }
    if (this.picItems != null) {
        for (int picItemsIndex = 0; picItemsIndex < this.picItems.length; picItemsIndex++) {
            if (this.picItems[picItemsIndex] != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.picItems[picItemsIndex]);
            }
        }
    }
    return size;
  }

  public TPublishPictextReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    int pos;
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Tag 98 is field 12 shifted left by 3 with wire type 2; entries are appended the same
          // way as in the tag 34 branch.
          case 98: {
              int picItemsCount = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
              int picItemsOld = this.picItems == null ? 0 : this.picItems.length;
              PicItem[] picItemsArray = new PicItem[picItemsOld + picItemsCount];
              if (picItemsOld != 0) {
                  System.arraycopy(this.picItems, 0, picItemsArray, 0, picItemsOld);
              }
              // Starts after the existing elements; e.g. 1 held plus 2 incoming reads index 1 here
              // and its trailing tag, then index 2 below.
              for (int picItemsIndex = picItemsOld; picItemsIndex < picItemsArray.length - 1; picItemsIndex++) {
                  picItemsArray[picItemsIndex] = new PicItem();
                  input.readMessage(picItemsArray[picItemsIndex]);
                  input.readTag();
              }
              // The last element is read without a following readTag, leaving the next different
              // tag for the outer loop.
              picItemsArray[picItemsArray.length - 1] = new PicItem();
              input.readMessage(picItemsArray[picItemsArray.length - 1]);
              this.picItems = picItemsArray;
              break;
          }
          // Tag 88 is field 11, varint.
          case 88: {
              this.forumId = input.readInt64();
              break;
          }
      default:
        // Unknown tags are skipped; tag 0 or a tag that cannot be skipped returns the message.
        if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
      return this;
      case 8:
        this.topicId = input.readInt64();
        break;
      case 16:
        this.userId = input.readInt64();
        break;
      case 26:
        this.content = input.readString();
        break;
      case 34:
      {
        // Counts consecutive tag-34 entries, including the current one, without advancing the
        // input, to size the combined array.
        pos = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
        int i = this.pictures == null ? 0 : this.pictures.length;
        TPublishPictextReq.PicItem[] newArray = new TPublishPictextReq.PicItem[i + pos];
        if (i != 0)
          System.arraycopy(this.pictures, 0, newArray, 0, i);
        while (i < newArray.length - 1)
        {
          newArray[i] = new TPublishPictextReq.PicItem();
          input.readMessage(newArray[i]);
          input.readTag();
          i++;
        }
        newArray[i] = new TPublishPictextReq.PicItem();
        input.readMessage(newArray[i]);
        this.pictures = newArray;
        break;
      }
      // Tag 80 is field 10, varint; with no break after it, control leaves the switch.
      case 80:
        this.type = input.readInt32();
      }
    }
  }

  /**
   * Picture entry with a url string and int32 width and height, used as the element type of both
   * repeated lists in the request.
   */
  public static final class PicItem extends MessageNano
  {
    /**
     * A shared zero-length array, created lazily once under the library lock; volatile makes the
     * published value visible to other threads.
     */
    private static volatile PicItem[] emptyItems;
    public String url;
    public int width;
    public int height;

    public static PicItem[] getEmptyArray()
    {
      if (emptyItems == null)
        synchronized (InternalNano.LAZY_INIT_LOCK)
        {
          if (emptyItems == null)
            emptyItems = new TPublishPictextReq.PicItem[0];
        }
      return emptyItems;
    }

    public PicItem()
    {
      clear();
    }

    public PicItem clear()
    {
      this.url = "";
      this.width = 0;
      this.height = 0;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
      throws IOException
    {
      // The url is written even when empty, which costs 2 bytes: one tag byte and one zero length
      // byte.
      output.writeString(1, this.url);
      if (this.width != 0)
        output.writeInt32(2, this.width);
      if (this.height != 0)
        output.writeInt32(3, this.height);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      // Counted without a condition so that it matches writeTo.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
      if (this.width != 0)
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.width);
      if (this.height != 0)
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.height);
      return size;
    }

    public PicItem mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        default:
          if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
        return this;
        case 10:
          this.url = input.readString();
          break;
        // Tag 16 is field 2 and tag 24 is field 3, both varints read as int32.
        case 16:
          this.width = input.readInt32();
          break;
        case 24:
          this.height = input.readInt32();
        }
      }
    }
  }
}
