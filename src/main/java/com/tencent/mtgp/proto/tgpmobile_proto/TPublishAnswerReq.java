/*
 * Holds a request message with a topic id, text content, a remark, repeated picture and video
 * sub-messages and a timestamp, and converts it to and from the protobuf nano wire format. clear()
 * sets the default values that writeTo and computeSerializedSize treat as absent, so a zero number
 * or empty string is not written. mergeFrom reads tags until the input ends or a tag cannot be
 * skipped, and it appends to the repeated arrays rather than replacing them. The nested VideoItem
 * uses the same pattern for its own fields.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TPublishAnswerReq extends MessageNano
{
  public long topicId;
  public String content;
  /**
   * Sent as field 4; no branch in this class reads or writes a field 3.
   */
  public String remark;
  public TPicItem[] pictures;
  public TPublishAnswerReq.VideoItem[] videos;
  public long timestamp;

  public TPublishAnswerReq()
  {
    // Running clear() first leaves the strings non-null, so the equals("") checks in writeTo and
    // computeSerializedSize do not throw on a new message.
    clear();
  }

  public TPublishAnswerReq clear()
  {
    this.topicId = 0L;
    this.content = "";
    this.remark = "";
    this.pictures = TPicItem.getEmptyArray();
    this.videos = TPublishAnswerReq.VideoItem.getEmptyArray();
    this.timestamp = 0L;
    // A value of -1 marks the size as not yet computed, so the library recomputes it before
    // relying on it.
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // A zero id is left out, and a reader that calls clear() gets 0 back for an absent field, so
    // omitting it loses nothing.
    if (this.topicId != 0L)
      output.writeInt64(1, this.topicId);
    if (!this.content.equals(""))
      output.writeString(2, this.content);
    if (!this.remark.equals(""))
      output.writeString(4, this.remark);
    // Null slots are skipped, so fewer elements can be written than the array length.
    if ((this.pictures != null) && (this.pictures.length > 0))
      for (int i = 0; i < this.pictures.length; i++)
      {
        TPicItem element = this.pictures[i];
        if (element != null)
          output.writeMessage(5, element);
      }
    if ((this.videos != null) && (this.videos.length > 0))
      for (int i = 0; i < this.videos.length; i++)
      {
        TPublishAnswerReq.VideoItem element = this.videos[i];
        if (element != null)
          output.writeMessage(6, element);
      }
    if (this.timestamp != 0L)
      output.writeInt64(7, this.timestamp);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    // Each condition here must match the one in writeTo; if they differ, a length prefix computed
    // from this size will not match the bytes actually written.
    int size = super.computeSerializedSize();
    if (this.topicId != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.topicId);
    if (!this.content.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(2, this.content);
    if (!this.remark.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(4, this.remark);
    if ((this.pictures != null) && (this.pictures.length > 0))
      for (int i = 0; i < this.pictures.length; i++)
      {
        TPicItem element = this.pictures[i];
        if (element != null)
          size += CodedOutputByteBufferNano.computeMessageSize(5, element);
      }
    if ((this.videos != null) && (this.videos.length > 0))
      for (int i = 0; i < this.videos.length; i++)
      {
        TPublishAnswerReq.VideoItem element = this.videos[i];
        if (element != null)
          size += CodedOutputByteBufferNano.computeMessageSize(6, element);
      }
    if (this.timestamp != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(7, this.timestamp);
    return size;
  }

  public TPublishAnswerReq mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    int pos;
    while (true)
    {
      // A return value of 0 means the input is exhausted, which the case 0 label handles.
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // Unknown tags are skipped and the loop continues; if parseUnknownField returns false,
        // control falls into case 0 and parsing stops with the fields read so far.
        if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
      return this;
      // Tag 8 is field 1 shifted left by 3 with wire type 0 (varint).
      case 8:
        this.topicId = input.readInt64();
        break;
      case 18:
        this.content = input.readString();
        break;
      case 34:
        this.remark = input.readString();
        break;
      // Tag 42 is field 5 shifted left by 3 with wire type 2 (length-delimited).
      case 42:
      {
        // Counts how many consecutive tag-42 entries start here, including the current one; e.g. 2
        // pictures already held plus 3 incoming gives an array of 5.
        pos = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
        int i = this.pictures == null ? 0 : this.pictures.length;
        TPicItem[] newArray = new TPicItem[i + pos];
        if (i != 0)
          System.arraycopy(this.pictures, 0, newArray, 0, i);
        // Every element except the last is followed by a readTag that consumes the repeated tag
        // 42; the last one skips it so the outer loop reads the next different tag.
        while (i < newArray.length - 1)
        {
          newArray[i] = new TPicItem();
          input.readMessage(newArray[i]);
          input.readTag();
          i++;
        }
        newArray[i] = new TPicItem();
        input.readMessage(newArray[i]);
        this.pictures = newArray;
        break;
      }
      // Tag 50 is field 6, length-delimited; videos are appended the same way as pictures.
      case 50:
      {
        pos = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
        int i = this.videos == null ? 0 : this.videos.length;
        TPublishAnswerReq.VideoItem[] newArray = new TPublishAnswerReq.VideoItem[i + pos];
        if (i != 0)
          System.arraycopy(this.videos, 0, newArray, 0, i);
        while (i < newArray.length - 1)
        {
          newArray[i] = new TPublishAnswerReq.VideoItem();
          input.readMessage(newArray[i]);
          input.readTag();
          i++;
        }
        newArray[i] = new TPublishAnswerReq.VideoItem();
        input.readMessage(newArray[i]);
        this.videos = newArray;
        break;
      }
      // Tag 56 is field 7, varint; with no break after it, control leaves the switch and the loop
      // reads the next tag.
      case 56:
        this.timestamp = input.readInt64();
      }
    }
  }

  /**
   * Video entry repeated as field 6 of the request: a url string, two optional picture
   * sub-messages in fields 2 and 5, and caption and videoId strings in fields 3 and 4, where null
   * or empty values are omitted on write.
   */
  public static final class VideoItem extends MessageNano
  {
    /**
     * One zero-length array is shared across callers; volatile together with the lock-guarded
     * second null check ensures it is created only once across threads.
     */
    private static volatile VideoItem[] emptyItems;
    public String url;
    public TPicItem cover;
    public String caption;
    public String videoId;
    public TPicItem coverPic;

    public static VideoItem[] getEmptyArray()
    {
      if (emptyItems == null)
        synchronized (InternalNano.LAZY_INIT_LOCK)
        {
          if (emptyItems == null)
            emptyItems = new TPublishAnswerReq.VideoItem[0];
        }
      return emptyItems;
    }

    public VideoItem()
    {
      clear();
    }

    public VideoItem clear()
    {
      this.url = "";
      this.cover = null;
      this.caption = "";
      this.videoId = "";
      this.coverPic = null;
      this.cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
      throws IOException
    {
      if (!this.url.equals(""))
        output.writeString(1, this.url);
      if (this.cover != null)
        output.writeMessage(2, this.cover);
      if (!this.caption.equals(""))
        output.writeString(3, this.caption);
      if (!this.videoId.equals("")) {
          output.writeString(4, this.videoId);
      }
      if (this.coverPic != null) {
          output.writeMessage(5, this.coverPic);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (!this.url.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
      if (this.cover != null)
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.cover);
      if (!this.caption.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(3, this.caption);
      if (!this.videoId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.videoId);
      }
      if (this.coverPic != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(5, this.coverPic);
      }
      return size;
    }

    public VideoItem mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
            // Tag 34 is field 4 (string); the position of case labels in the switch does not
            // change which one matches.
            case 34: {
                this.videoId = input.readString();
                break;
            }
            case 42: {
                // A repeated field 5 merges into the existing coverPic instead of replacing it.
                if (this.coverPic == null) {
                    this.coverPic = new TPicItem();
                }
                input.readMessage(this.coverPic);
                break;
            }
        default:
          if (WireFormatNano.parseUnknownField(input, tag)) break; case 0:
        return this;
        case 10:
          this.url = input.readString();
          break;
        case 18:
          if (this.cover == null)
            this.cover = new TPicItem();
          input.readMessage(this.cover);
          break;
        case 26:
          this.caption = input.readString();
        }
      }
    }
  }
}
