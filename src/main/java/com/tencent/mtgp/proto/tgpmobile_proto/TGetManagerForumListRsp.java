/*
 * Carries a list of nested ManagerForumInfo messages as repeated field 1. writeTo and
 * computeSerializedSize walk the array, skip null slots, and emit one length-delimited entry per
 * element. mergeFrom appends each run of entries to whatever array is already present, rather than
 * replacing it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetManagerForumListRsp extends MessageNano
{
  public ManagerForumInfo[] forums;

  public TGetManagerForumListRsp()
  {
    clear();
  }

  public TGetManagerForumListRsp clear()
  {
    this.forums = ManagerForumInfo.getInstances();
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // Null elements are skipped, so the count written can be smaller than forums.length.
    if ((this.forums != null) && (this.forums.length > 0))
      for (int i = 0; i < this.forums.length; i++)
      {
        ManagerForumInfo info = this.forums[i];
        if (info != null)
          output.writeMessage(1, info);
      }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if ((this.forums != null) && (this.forums.length > 0))
      for (int j = 0; j < this.forums.length; j++)
      {
        ManagerForumInfo info = this.forums[j];
        if (info != null)
          size += CodedOutputByteBufferNano.computeMessageSize(1, info);
      }
    return size;
  }

  @Override
  public TGetManagerForumListRsp mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // skip an unknown field; stop when it cannot be skipped
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). The empty case leaves the switch and the
      // array-growing code below handles it.
      case 10:
      }
      // grow the array by the number of consecutive entries with this tag
      int j = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
      int k;
      if (this.forums == null)
        k = 0;
      else
        k = this.forums.length;
      // Existing entries are kept and new ones appended. For example, with 2 stored forums and a
      // run of 3 entries, the new array has 5 slots, and slots 0–1 are copied.
      ManagerForumInfo[] newForums = new ManagerForumInfo[k + j];
      if (k != 0)
        System.arraycopy(this.forums, 0, newForums, 0, k);
      // Reads all but the last entry of the run, and readTag consumes the tag before each
      // following entry. In the example, slots 2 and 3 are read this way.
      while (k < -1 + newForums.length)
      {
        newForums[k] = new ManagerForumInfo();
        input.readMessage(newForums[k]);
        input.readTag();
        k++;
      }
      // The last entry, slot 4 in the example, is read without consuming a tag, because the loop's
      // readTag at the top fetches the next one.
      newForums[k] = new ManagerForumInfo();
      input.readMessage(newForums[k]);
      this.forums = newForums;
    }
  }
}
