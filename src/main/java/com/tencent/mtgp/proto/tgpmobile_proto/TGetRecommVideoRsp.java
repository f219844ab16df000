/*
 * Holds a list of recommended videos, each with an id and a list of brief room infos, as protocol
 * buffer nano messages. The outer message owns one repeated field of the nested TRecommendVideo
 * type. Each level writes non-null elements as separate entries and computes its size with the
 * same conditions. On reading, each level appends decoded elements to its existing array instead
 * of replacing it. Parsing ends at tag 0 or when an unknown field cannot be skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetRecommVideoRsp extends MessageNano
{
  /**
   * Never null after clear(), which shares one empty array across instances; callers should
   * replace the array rather than write into it.
   */
  public TGetRecommVideoRsp.TRecommendVideo[] videos;

  public TGetRecommVideoRsp()
  {
    clear();
  }

  public TGetRecommVideoRsp clear()
  {
    this.videos = TGetRecommVideoRsp.TRecommendVideo.emptyArray();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Null entries are skipped, so they disappear on a round trip.
    if (this.videos != null)
      for (int i = 0; i < this.videos.length; i++)
      {
        TGetRecommVideoRsp.TRecommendVideo video = this.videos[i];
        if (video != null)
          output.writeMessage(1, video);
      }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    // Mirrors writeTo element by element so the reported size equals the bytes written.
    if (this.videos != null)
      for (int j = 0; j < this.videos.length; j++)
      {
        TGetRecommVideoRsp.TRecommendVideo video = this.videos[j];
        if (video != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, video);
      }
    return size;
  }

  @Override
  public TGetRecommVideoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // unknown fields are skipped; if that fails, parsing stops like at tag 0
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 10 (field 1, length-delimited) leaves the switch and reaches the append code below;
      // every other known tag returns or continues earlier.
      case 10:
      }
      // Example: 1 video already held and 2 consecutive tag-10 entries ahead give a new array of
      // 3. Slot 1 is read and its following tag consumed, then slot 2 is read alone.
      int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
      int i = this.videos == null ? 0 : this.videos.length;
      TRecommendVideo[] newVideos = new TRecommendVideo[arrayLength + i];
      if (i != 0)
        System.arraycopy(this.videos, 0, newVideos, 0, i);
      for (; i < newVideos.length - 1; i++)
      {
        newVideos[i] = new TRecommendVideo();
        input.readMessage(newVideos[i]);
        // Consumes the next tag-10 so the next element's payload can be read; its presence was
        // established by the count above.
        input.readTag();
      }
      // the last element is read without consuming the following tag
      newVideos[i] = new TRecommendVideo();
      input.readMessage(newVideos[i]);
      this.videos = newVideos;
    }
  }

  /**
   * One recommended video: a string id (field 1) and repeated TVideoRoomBriefInfo entries (field
   * 2).
   */
  public static final class TRecommendVideo extends MessageNano
  {
    /**
     * Volatile so the double-checked lazy initialisation in emptyArray() publishes the array fully
     * to other threads.
     */
    private static volatile TRecommendVideo[] cachedEmptyArray;
    public String videoId;
    public TVideoRoomBriefInfo[] briefInfos;

    public static TRecommendVideo[] emptyArray()
    {
      // The unsynchronised check avoids the lock once the array exists; the second check inside
      // the lock stops two threads from each creating one.
      if (cachedEmptyArray == null)
      {
        synchronized (InternalNano.LAZY_INIT_LOCK)
        {
          if (cachedEmptyArray == null)
            cachedEmptyArray = new TRecommendVideo[0];
        }
      }
      return cachedEmptyArray;
    }

    public TRecommendVideo()
    {
      clear();
    }

    public TRecommendVideo clear()
    {
      this.videoId = "";
      this.briefInfos = TVideoRoomBriefInfo.emptyArray();
      this.cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
      throws IOException
    {
      // An empty id is treated as unset and not written, so a decoded message gets "" back either
      // way.
      if (!this.videoId.equals(""))
        output.writeString(1, this.videoId);
      if (this.briefInfos != null)
        for (int i = 0; i < this.briefInfos.length; i++)
        {
          TVideoRoomBriefInfo briefInfo = this.briefInfos[i];
          if (briefInfo != null)
            output.writeMessage(2, briefInfo);
        }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
      int size = super.computeSerializedSize();
      if (!this.videoId.equals(""))
        size += CodedOutputByteBufferNano.computeStringSize(1, this.videoId);
      if (this.briefInfos != null)
        for (int j = 0; j < this.briefInfos.length; j++)
        {
          TVideoRoomBriefInfo briefInfo = this.briefInfos[j];
          if (briefInfo != null)
            size += CodedOutputByteBufferNano.computeMessageSize(2, briefInfo);
        }
      return size;
    }

    @Override
    public TRecommendVideo mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        // Unrecognised tags are skipped; if skipping fails, control falls into case 0 and the
        // partly filled message is returned.
        default:
          if (WireFormatNano.parseUnknownField(input, tag))
            continue;
        case 0:
          return this;
        case 10:
          this.videoId = input.readString();
          continue;
        // Tag 18 (field 2, length-delimited) exits the switch to the append logic below.
        case 18:
        }
        // The same count-then-append scheme as the outer list: existing brief infos are kept and
        // the new ones follow them.
        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
        int i = this.briefInfos == null ? 0 : this.briefInfos.length;
        TVideoRoomBriefInfo[] newBriefInfos = new TVideoRoomBriefInfo[arrayLength + i];
        if (i != 0)
          System.arraycopy(this.briefInfos, 0, newBriefInfos, 0, i);
        for (; i < newBriefInfos.length - 1; i++)
        {
          newBriefInfos[i] = new TVideoRoomBriefInfo();
          input.readMessage(newBriefInfos[i]);
          input.readTag();
        }
        newBriefInfos[i] = new TVideoRoomBriefInfo();
        input.readMessage(newBriefInfos[i]);
        this.briefInfos = newBriefInfos;
      }
    }
  }
}
