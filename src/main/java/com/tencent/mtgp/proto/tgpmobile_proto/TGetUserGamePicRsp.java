/*
 * Converts a response holding a TUserGamePicInfo list (field 1) and a hasMore flag (field 2) to
 * and from protobuf bytes. mergeFrom reads tags until end of input and appends incoming pics to
 * any already held. hasMore is written even when false, and computeSerializedSize always counts
 * it, so the two stay in step.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserGamePicRsp extends MessageNano
{
  public TGetUserGamePicRsp()
  {
    reset();
  }

  @Override
  public TGetUserGamePicRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 10:
      {
        // Counts the consecutive tag-10 entries from here without consuming them. For example, 1
        // existing pic plus 2 on the wire give an array of 3.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i;
        if (this.pics == null)
          i = 0;
        else
          i = this.pics.length;
        TUserGamePicInfo[] infos = new TUserGamePicInfo[count + i];
        if (i != 0)
          System.arraycopy(this.pics, 0, infos, 0, i);
        // every element but the last is followed by its repeated tag
        for (; i < infos.length - 1; i++)
        {
          infos[i] = new TUserGamePicInfo();
          input.readMessage(infos[i]);
          // Consumes the next tag 10, which the count has shown comes next.
          input.readTag();
        }
        infos[i] = new TUserGamePicInfo();
        input.readMessage(infos[i]);
        this.pics = infos;
        break;
      }
      case 16:
        this.hasMore = input.readBool();
        break;
      default:
        // Unknown tags are skipped. A false return stops the merge with the pics read so far.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetUserGamePicRsp reset()
  {
    this.pics = TUserGamePicInfo.empty();
    this.hasMore = false;
    // -1 makes the next size request count the fields again.
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.pics != null) && (this.pics.length > 0))
      for (int j = 0; ; j++)
      {
        if (j >= this.pics.length)
          break;
        TUserGamePicInfo info = this.pics[j];
        // Null pics are skipped in both methods, so they add neither size nor output.
        if (info != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, info);
      }
    // The flag always costs 2 bytes, one tag byte and one value byte, whether it is true or false,
    // matching the unconditional writeBool.
    return size + CodedOutputByteBufferNano.computeBoolSize(2, this.hasMore);
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.pics != null) && (this.pics.length > 0))
      for (int i = 0; i < this.pics.length; i++)
      {
        TUserGamePicInfo info = this.pics[i];
        if (info != null)
          output.writeMessage(1, info);
      }
    output.writeBool(2, this.hasMore);
    super.writeTo(output);
  }

  public boolean hasMore;
  public TUserGamePicInfo[] pics;
}
