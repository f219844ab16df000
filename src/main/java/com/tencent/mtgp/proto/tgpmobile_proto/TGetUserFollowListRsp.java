/*
 * Converts a response made of an int64 total (field 1), a hasMore flag (field 2), a FollowUserInfo
 * list (field 3) and an int32 nextOffset (field 4) to and from the protobuf wire format. mergeFrom
 * reads tags until end of input. Scalars are overwritten, and users are appended to any list
 * already held. computeSerializedSize and writeTo handle the fields in the same order and skip
 * zero, false and empty values the same way, so the counted size matches the output.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserFollowListRsp extends MessageNano
{
  public TGetUserFollowListRsp()
  {
    reset();
  }

  @Override
  public TGetUserFollowListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      // A tag of 0 marks the end of input. Other tags combine the field number and the wire type,
      // e.g. 26 is field 3 length-delimited.
      int tag = input.readTag();
      switch (tag)
      {
      case 0:
        return this;
      case 8:
        this.total = input.readInt64();
        break;
      case 16:
        this.hasMore = input.readBool();
        break;
      case 26:
      {
        // Counts the run of consecutive tag-26 entries from here without consuming it. For
        // example, 4 users already held plus 2 on the wire give a 6-slot array.
        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
        int i;
        if (this.users == null)
          i = 0;
        else
          i = this.users.length;
        FollowUserInfo[] infos = new FollowUserInfo[count + i];
        if (i != 0)
          System.arraycopy(this.users, 0, infos, 0, i);
        // every element but the last is followed by its repeated tag
        for (; i < infos.length - 1; i++)
        {
          infos[i] = new FollowUserInfo();
          input.readMessage(infos[i]);
          // Consumes the next tag 26, which the count has shown comes next.
          input.readTag();
        }
        infos[i] = new FollowUserInfo();
        input.readMessage(infos[i]);
        this.users = infos;
        break;
      }
      case 32:
        this.nextOffset = input.readInt32();
        break;
      default:
        // Unknown tags are skipped. A false return stops the merge with what has been read.
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }

  public TGetUserFollowListRsp reset()
  {
    this.total = 0L;
    this.hasMore = false;
    this.users = FollowUserInfo.emptyArray();
    this.nextOffset = 0;
    // -1 makes the next size request recount the fields.
    this.cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.total != 0L)
      size += CodedOutputByteBufferNano.computeInt64Size(1, this.total);
    if (this.hasMore)
      size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasMore);
    if ((this.users != null) && (this.users.length > 0))
      for (int j = 0; ; j++)
      {
        if (j >= this.users.length)
          break;
        FollowUserInfo info = this.users[j];
        // Null users are left out of both the size and the output, so the two stay consistent.
        if (info != null)
          size += CodedOutputByteBufferNano.computeMessageSize(3, info);
      }
    // For example, nextOffset 20 costs 1 tag byte plus 1 varint byte, which is 2. A negative value
    // would take 11.
    if (this.nextOffset != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(4, this.nextOffset);
    return size;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    if (this.total != 0L)
      output.writeInt64(1, this.total);
    if (this.hasMore)
      output.writeBool(2, this.hasMore);
    if ((this.users != null) && (this.users.length > 0))
      for (int i = 0; i < this.users.length; i++)
      {
        FollowUserInfo info = this.users[i];
        if (info != null)
          output.writeMessage(3, info);
      }
    if (this.nextOffset != 0)
      output.writeInt32(4, this.nextOffset);
    super.writeTo(output);
  }

  public boolean hasMore;
  public int nextOffset;
  public long total;
  public FollowUserInfo[] users;
}
