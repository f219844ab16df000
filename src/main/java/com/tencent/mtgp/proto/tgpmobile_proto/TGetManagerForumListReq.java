/*
 * Defines a request message with no fields: it keeps the base writeTo and size logic, and parsing
 * skips every tag until input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetManagerForumListReq extends MessageNano
{
  public TGetManagerForumListReq()
  {
    clear();
  }

  public TGetManagerForumListReq clear()
  {
    this.cachedSize = -1;
    return this;
  }

  @Override
  public TGetManagerForumListReq mergeFrom(CodedInputByteBufferNano input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // Every tag is unknown here, so each one is skipped; a tag that cannot be skipped ends the
      // parse like tag 0.
      default:
        // skip an unknown field; stop when it cannot be skipped
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      case 0:
        return this;
      }
    }
  }
}
