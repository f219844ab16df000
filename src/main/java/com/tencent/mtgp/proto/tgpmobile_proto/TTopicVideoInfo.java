/*
 * Serializes and parses a video record: string id, title, URL, description, format and play URL,
 * int32 duration, file size, type and state, a nested picture cover on field 3 and a nested media
 * message on field 10. computeSerializedSize and writeTo visit fields 1 to 12 in the same order,
 * dropping defaults and null messages, so the size matches the bytes written. mergeFrom dispatches
 * on each tag, overwriting scalars and merging nested messages into instances it already holds.
 * The constructor runs clear so strings start as "" and messages as null.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicVideoInfo extends MessageNano
{
  /**
   * One zero-length array shared by every getEmptyArray caller, created on first use.
   */
  private static volatile TTopicVideoInfo[] _emptyArray;
  public TPicItem cover;
  public String description;
  public int duration;
  public int fileSize;
  public String format;
  public String playUrl;
  public String title;
  public String url;
  public String videoId;
  public TGameVideoInfo media;
  public int type; // 播放方式：1 按url播放，2 按分享地址播放
  public int state; // 视频状态：0 正常，1 转码中，3 转码失败，5 审核中，6 审核不通过，7 已删除

  public TTopicVideoInfo()
  {
    clear();
  }

  public static TTopicVideoInfo[] getEmptyArray()
  {
    // Checked again under the library lock so concurrent first calls store only one array.
    if (_emptyArray == null)
    {
      synchronized (InternalNano.LAZY_INIT_LOCK)
      {
        if (_emptyArray == null)
          _emptyArray = new TTopicVideoInfo[0];
      }
    }
    return _emptyArray;
  }

  public TTopicVideoInfo clear()
  {
    this.videoId = "";
    this.title = "";
    this.cover = null;
    this.url = "";
    this.description = "";
    this.duration = 0;
    this.format = "";
    this.playUrl = "";
    this.fileSize = 0;
    this.media = null;
    this.type = 0;
    this.state = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int j = super.computeSerializedSize();
    int i = j;
    if (!this.videoId.equals(""))
      i = j + CodedOutputByteBufferNano.computeStringSize(1, this.videoId);
    j = i;
    if (!this.title.equals(""))
      j = i + CodedOutputByteBufferNano.computeStringSize(2, this.title);
    i = j;
    // A non-null cover adds its tag, a length prefix and its own serialized size.
    if (this.cover != null)
      i = j + CodedOutputByteBufferNano.computeMessageSize(3, this.cover);
    j = i;
    if (!this.url.equals(""))
      j = i + CodedOutputByteBufferNano.computeStringSize(4, this.url);
    i = j;
    if (!this.description.equals(""))
      i = j + CodedOutputByteBufferNano.computeStringSize(5, this.description);
    j = i;
    if (this.duration != 0)
      j = i + CodedOutputByteBufferNano.computeInt32Size(6, this.duration);
    i = j;
    if (!this.format.equals(""))
      i = j + CodedOutputByteBufferNano.computeStringSize(7, this.format);
    j = i;
    if (!this.playUrl.equals(""))
      j = i + CodedOutputByteBufferNano.computeStringSize(8, this.playUrl);
    i = j;
    if (this.fileSize != 0)
      i = j + CodedOutputByteBufferNano.computeInt32Size(9, this.fileSize);
    // Fields 10 to 12 add straight to i, so the final total ends in i.
    if (this.media != null) {
        i += CodedOutputByteBufferNano.computeMessageSize(10, this.media);
    }
    if (this.type != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(11, this.type);
    if (this.state != 0)
      i += CodedOutputByteBufferNano.computeInt32Size(12, this.state);
    return i;
  }

  public TTopicVideoInfo mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
          // Tag 82 is field 10, length-delimited; an existing media object is reused so repeated
          // occurrences merge.
          case 82: {
              if (this.media == null) {
                  this.media = new TGameVideoInfo();
              }
              input.readMessage(this.media);
              break;
          }
      // Tags 88 and 96 are fields 11 and 12 as varints (11 << 3 | 0, 12 << 3 | 0).
      case 88:
        this.type = input.readInt32();
        break;
      case 96:
        this.state = input.readInt32();
        break;
      // An unknown tag is skipped and reading continues; if skipping returns false, control falls
      // into case 0 and returns.
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      case 10:
        this.videoId = input.readString();
        break;
      case 18:
        this.title = input.readString();
        break;
      // A second cover occurrence merges into the first rather than replacing it.
      case 26:
        if (this.cover == null)
          this.cover = new TPicItem();
        input.readMessage(this.cover);
        break;
      case 34:
        this.url = input.readString();
        break;
      case 42:
        this.description = input.readString();
        break;
      case 48:
        this.duration = input.readInt32();
        break;
      case 58:
        this.format = input.readString();
        break;
      case 66:
        this.playUrl = input.readString();
        break;
      // Tag 72 is field 9; as the last case it ends the switch and the loop reads the next tag.
      case 72:
        this.fileSize = input.readInt32();
      }
    }
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output) throws IOException
  {
    if (!this.videoId.equals(""))
      output.writeString(1, this.videoId);
    if (!this.title.equals(""))
      output.writeString(2, this.title);
    if (this.cover != null)
      output.writeMessage(3, this.cover);
    if (!this.url.equals(""))
      output.writeString(4, this.url);
    if (!this.description.equals(""))
      output.writeString(5, this.description);
    if (this.duration != 0)
      output.writeInt32(6, this.duration);
    if (!this.format.equals(""))
      output.writeString(7, this.format);
    if (!this.playUrl.equals(""))
      output.writeString(8, this.playUrl);
    if (this.fileSize != 0)
      output.writeInt32(9, this.fileSize);
    if (this.media != null) {
        output.writeMessage(10, this.media);
    }
    if (this.type != 0)
      output.writeInt32(11, this.type);
    if (this.state != 0)
      output.writeInt32(12, this.state);
    super.writeTo(output);
  }
}
