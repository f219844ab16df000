/*
 * A nano response wrapping a single nested TBBSForum message at field 1, which stays null until it
 * is set or decoded. writeTo and computeSerializedSize include it only when non-null. mergeFrom
 * creates it on the first occurrence and merges later occurrences into the same instance.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final  class TGetForumInfoRsp extends MessageNano
{

  public TBBSForum forum;

  public TGetForumInfoRsp()
  {
    clear();
  }

  public TGetForumInfoRsp clear()
  {
    // null means absent, so a caller must check it after a decode that had no field 1.
    this.forum = null;
    this.cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
    throws IOException
  {
    // The nested message is written length-delimited, so its own size is computed first and
    // prefixed.
    if (this.forum != null) {
      output.writeMessage(1, this.forum);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize()
  {
    int size = super.computeSerializedSize();
    if (this.forum != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(1, this.forum);
    }
    return size;
  }

  public TGetForumInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      case 0: 
        return this;
      case 10: 
        // Because an existing instance is reused, repeated field-1 entries merge into one forum
        // instead of replacing it.
        if (this.forum == null) {
          this.forum = new TBBSForum();
        }
        input.readMessage(this.forum);
        break;
      default: 
        if (WireFormatNano.parseUnknownField(input, tag))
          break;
        return this;
      }
    }
  }
}
