/*
 * Reply with no fields, so it encodes to the base size only. mergeFrom skips each tag it can until
 * the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TCancelForbidRsp extends MessageNano
{
  public TCancelForbidRsp()
  {
    reset();
  }

  @Override
  public TCancelForbidRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (WireFormatNano.parseUnknownField(input, tag))
          continue;
      // Tag 0 at end of input, or a tag that parseUnknownField cannot skip, drops to the return
      // below.
      case 0:
      }
      return this;
    }
  }

  public TCancelForbidRsp reset()
  {
    this.cachedSize = -1;
    return this;
  }
}
