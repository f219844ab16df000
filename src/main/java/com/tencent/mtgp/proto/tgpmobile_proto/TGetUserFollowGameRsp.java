/*
 * Decodes and encodes a response holding a TGameSimpleInfo list (field 1), a hasMore flag (field
 * 2), a list of int64 game ids (field 3) and a TPlatformInfo list (field 4). mergeFrom loops over
 * tags until end of input. Each list grows by appending to what the object already holds, so
 * calling it on a used object merges rather than replaces. Game ids are accepted both as one value
 * per tag and as a single packed length-delimited block, and both paths append into the same
 * gameIds array. computeSerializedSize must mirror writeTo field by field; ids are written
 * unpacked, and the size count assumes one tag byte per id.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserFollowGameRsp extends MessageNano
{
  public TGetUserFollowGameRsp()
  {
    reset();
  }

  @Override
  public TGetUserFollowGameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
        // Counts the consecutive tag-10 entries starting here without consuming them, so the array
        // can be sized once; existing games are kept in front.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int i;
        if (this.games == null)
          i = 0;
        else
          i = this.games.length;
        TGameSimpleInfo[] infos = new TGameSimpleInfo[count + i];
        if (i != 0)
          System.arraycopy(this.games, 0, infos, 0, i);
        // every element but the last is followed by its repeated tag
        for (; i < infos.length - 1; i++)
        {
          infos[i] = new TGameSimpleInfo();
          input.readMessage(infos[i]);
          // Consumes the next tag 10, which the count above has already shown is there.
          input.readTag();
        }
        infos[i] = new TGameSimpleInfo();
        input.readMessage(infos[i]);
        this.games = infos;
        break;
      }
      case 16:
        this.hasMore = input.readBool();
        break;
      case 24:
      {
        // Unpacked id encoding: tag 24 is field 3 as a varint, repeated once per value and counted
        // the same way as the message lists.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
        int i;
        if (this.gameIds == null)
          i = 0;
        else
          i = this.gameIds.length;
        long[] ids = new long[count + i];
        if (i != 0)
          System.arraycopy(this.gameIds, 0, ids, 0, i);
        for (; i < ids.length - 1; i++)
        {
          ids[i] = input.readInt64();
          // Consumes the following tag 24 so the next readInt64 starts on a value.
          input.readTag();
        }
        ids[i] = input.readInt64();
        this.gameIds = ids;
        break;
      }
      case 26:
      {
        // packed encoding: count the values first, then rewind and read them
        int limit = input.pushLimit(input.readRawVarint32());
        int position = input.getPosition();
        int count = 0;
        while (input.getBytesUntilLimit() > 0)
        {
          input.readInt64();
          count++;
        }
        // The counting pass has moved past the values, so it rewinds to the block start and the
        // second pass reads the same values into the sized array.
        input.rewindToPosition(position);
        int i;
        if (this.gameIds == null)
          i = 0;
        else
          i = this.gameIds.length;
        long[] ids = new long[count + i];
        if (i != 0)
          System.arraycopy(this.gameIds, 0, ids, 0, i);
        // Runs to the full length, unlike the unpacked case, because no tags separate packed
        // values. For example, a 3-byte block holding 1 and 300 counts 2 values, since 300 takes
        // two varint bytes.
        for (; i < ids.length; i++)
          ids[i] = input.readInt64();
        this.gameIds = ids;
        input.popLimit(limit);
        break;
      }
      case 34:
      {
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
        int i;
        if (this.platforms == null)
          i = 0;
        else
          i = this.platforms.length;
        TPlatformInfo[] infos = new TPlatformInfo[count + i];
        if (i != 0)
          System.arraycopy(this.platforms, 0, infos, 0, i);
        for (; i < infos.length - 1; i++)
        {
          infos[i] = new TPlatformInfo();
          input.readMessage(infos[i]);
          input.readTag();
        }
        infos[i] = new TPlatformInfo();
        input.readMessage(infos[i]);
        this.platforms = infos;
        break;
      }
      default:
        // Unknown tags are skipped. A false return stops the merge with the fields read so far.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetUserFollowGameRsp reset()
  {
    this.games = TGameSimpleInfo.getEmptyArrayCache();
    this.hasMore = false;
    this.gameIds = WireFormatNano.EMPTY_LONG_ARRAY;
    this.platforms = TPlatformInfo.getEmptyArray();
    // -1 forces the size to be counted again on the next request.
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int i = super.computeSerializedSize();
    if ((this.games != null) && (this.games.length > 0))
      for (int j = 0; ; j++)
      {
        if (j >= this.games.length)
          break;
        TGameSimpleInfo info = this.games[j];
        // Null entries are left out of the size, just as writeTo leaves them out of the output.
        if (info != null)
          i += CodedOutputByteBufferNano.computeMessageSize(1, info);
      }
    // false is the default and is not written, so it adds nothing here.
    if (this.hasMore)
      i += CodedOutputByteBufferNano.computeBoolSize(2, this.hasMore);
    if ((this.gameIds != null) && (this.gameIds.length > 0))
    {
      int idsSize = 0;
      for (int j = 0; j < this.gameIds.length; j++)
        idsSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.gameIds[j]);
      // Each id costs its varint length plus one byte for tag 24. For example, ids 5 and 300 cost
      // 1 + 2 value bytes plus 2 tag bytes, which is 5.
      i = i + idsSize + 1 * this.gameIds.length;
    }
    if ((this.platforms != null) && (this.platforms.length > 0))
      for (int j = 0; j < this.platforms.length; j++)
      {
        TPlatformInfo info = this.platforms[j];
        if (info != null)
          i += CodedOutputByteBufferNano.computeMessageSize(4, info);
      }
    return i;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if ((this.games != null) && (this.games.length > 0))
      for (int i = 0; i < this.games.length; i++)
      {
        TGameSimpleInfo info = this.games[i];
        if (info != null)
          output.writeMessage(1, info);
      }
    if (this.hasMore)
      output.writeBool(2, this.hasMore);
    if ((this.gameIds != null) && (this.gameIds.length > 0))
      for (int i = 0; i < this.gameIds.length; i++)
        output.writeInt64(3, this.gameIds[i]);
    if ((this.platforms != null) && (this.platforms.length > 0))
      for (int i = 0; i < this.platforms.length; i++)
      {
        TPlatformInfo info = this.platforms[i];
        if (info != null)
          output.writeMessage(4, info);
      }
    super.writeTo(output);
  }

  public TGameSimpleInfo[] games;
  public long[] gameIds;
  public boolean hasMore;
  public TPlatformInfo[] platforms;
}
