/*
 * Holds a response made of a repeated TManageGameInfo list (field 1), an int32 result (field 2), a
 * string message (field 3) and an int64 timestamp (field 4), and moves it to and from the protobuf
 * wire format through the nano runtime. mergeFrom reads tags until end of input and stores each
 * field on the object. List entries are appended to any already present rather than replacing
 * them. computeSerializedSize and writeTo walk the fields in the same order and skip the same
 * default values, so the reported size matches the bytes written. reset returns every field to its
 * default and clears the cached size.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserFollowAuroraGameRsp extends MessageNano
{
  public TGetUserFollowAuroraGameRsp()
  {
    reset();
  }

  @Override
  public TGetUserFollowAuroraGameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // readTag gives 0 at end of input. Any other tag packs the field number and the wire type,
      // e.g. 10 is field 1, length-delimited (type 2), and 16 is field 2 as a varint.
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
      {
        // Counts the back-to-back tag-10 entries from here, including this one, without consuming
        // them. For example, 2 entries from an earlier merge plus 3 on the wire give an array of
        // 5, with the old 2 copied to the front.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i;
        if (this.gameInfos == null)
          i = 0;
        else
          i = this.gameInfos.length;
        TManageGameInfo[] infos = new TManageGameInfo[count + i];
        if (i != 0)
          System.arraycopy(this.gameInfos, 0, infos, 0, i);
        // every element but the last is followed by its repeated tag
        for (; i < infos.length - 1; i++)
        {
          infos[i] = new TManageGameInfo();
          input.readMessage(infos[i]);
          input.readTag();
        }
        // The last element has no tag read after it; the loop's next input.readTag() reads the following
        // field's tag.
        infos[i] = new TManageGameInfo();
        input.readMessage(infos[i]);
        this.gameInfos = infos;
        break;
      }
      case 16:
        this.result = input.readInt32();
        break;
      case 26:
        this.message = input.readString();
        break;
      case 32:
        this.timestamp = input.readInt64();
        break;
      default:
        // Tags this class does not know are skipped so parsing can go on. A false return ends the
        // merge early with the fields read so far.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetUserFollowAuroraGameRsp reset()
  {
    this.gameInfos = TManageGameInfo.emptyArray();
    this.result = 0;
    this.message = "";
    this.timestamp = 0L;
    // -1 marks the cached size as not computed, so the next size request counts the fields again.
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.gameInfos != null) && (this.gameInfos.length > 0))
      for (int j = 0; ; j++)
      {
        if (j >= this.gameInfos.length)
          break;
        TManageGameInfo info = this.gameInfos[j];
        // Null entries are skipped here and in writeTo alike, which keeps the counted size equal
        // to the bytes written.
        if (info != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, info);
      }
    if (this.result != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.result);
    if (!this.message.equals(""))
      size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
    if (this.timestamp != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.gameInfos != null) && (this.gameInfos.length > 0))
      for (int i = 0; i < this.gameInfos.length; i++)
      {
        TManageGameInfo info = this.gameInfos[i];
        if (info != null)
          output.writeMessage(1, info);
      }
    if (this.result != 0)
      output.writeInt32(2, this.result);
    if (!this.message.equals(""))
      output.writeString(3, this.message);
    if (this.timestamp != 0L)
      output.writeInt64(4, this.timestamp);
    super.writeTo(output);
  }

  public TManageGameInfo[] gameInfos;
  public String message;
  public int result;
  public long timestamp;
}
