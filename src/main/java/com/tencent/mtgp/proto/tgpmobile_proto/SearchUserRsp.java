/*
 * Nano protobuf response carrying a page of UserSearchItem results, a total count and the offset
 * for the next request. The users array is written as repeated field 1. mergeFrom appends incoming
 * items to any already held instead of replacing them. writeTo and computeSerializedSize walk the
 * fields in the same order and apply the same skips.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class SearchUserRsp extends MessageNano
{
  public int nextOffset;
  public int total;
  public UserSearchItem[] users;

  public SearchUserRsp()
  {
    reset();
  }

  public SearchUserRsp reset()
  {
    // Reset leaves users as an empty array rather than null, so a fresh message serializes no user
    // entries.
    this.users = UserSearchItem.emptyArray();
    this.total = 0;
    this.nextOffset = 0;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Null elements are skipped, and computeSerializedSize() skips the same ones so the size matches.
    if ((this.users != null) && (this.users.length > 0))
    {
      for (int i = 0; i < this.users.length; i++)
      {
        UserSearchItem item = this.users[i];
        if (item != null)
          output.writeMessage(1, item);
      }
    }
    // A zero total or offset is omitted, so a reader gets the reset default of 0 either way.
    if (this.total != 0)
      output.writeInt32(2, this.total);
    if (this.nextOffset != 0)
      output.writeInt32(3, this.nextOffset);
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.users != null) && (this.users.length > 0))
    {
      for (int j = 0; j < this.users.length; j++)
      {
        UserSearchItem item = this.users[j];
        if (item != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, item);
      }
    }
    if (this.total != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(2, this.total);
    if (this.nextOffset != 0)
      size += CodedOutputByteBufferNano.computeInt32Size(3, this.nextOffset);
    return size;
  }

  @Override
  public SearchUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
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
        // Counts the run of consecutive tag-10 entries, starting with the current one, so the
        // array grows once per run. Example: with 2 users held and a run of 3, the new array has 5
        // slots, the old 2 are copied in and slots 2 to 4 are filled.
        int j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
        int k;
        if (this.users == null)
          k = 0;
        else
          k = this.users.length;
        UserSearchItem[] items = new UserSearchItem[k + j];
        if (k != 0)
          System.arraycopy(this.users, 0, items, 0, k);
        // Each element but the last is followed by input.readTag(). The last is read after the loop with
        // no such call.
        for (; k < items.length - 1; k++)
        {
          items[k] = new UserSearchItem();
          input.readMessage(items[k]);
          input.readTag();
        }
        // The last element skips readTag because the top of the while loop reads the tag that
        // follows it.
        items[k] = new UserSearchItem();
        input.readMessage(items[k]);
        this.users = items;
        break;
      }
      case 16:
        this.total = input.readInt32();
        break;
      case 24:
        this.nextOffset = input.readInt32();
        break;
      default:
        if (!WireFormatNano.parseUnknownField(input, tag))
          return this;
        break;
      }
    }
  }
}
